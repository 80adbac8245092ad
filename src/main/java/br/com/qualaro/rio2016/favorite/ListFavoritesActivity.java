/*
 * Shows the user's saved favorites in a searchable list, and falls back to suggested favorites
 * when none remain. onCreate seeds the list from locally stored favorites, binds the views and
 * asks ListFavoritesPresenter for the server list. The presenter answers through the
 * ListFavoritesView callbacks. These replace mListFavorites, rebuild mListFavoritesFiltered from
 * the current search text and push it to FavoriteAdapter. Taps open a detail screen chosen by
 * category, deletes are confirmed first, and EventBus posts from other screens reload the list or
 * drop items. mIsSuggestion records whether suggestions are shown, and it drives the adapter mode,
 * the item decoration and the selected flag on detail screens.
 */
package br.com.qualaro.rio2016.favorite;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.event.ActionEventRioFavorite;
import br.com.qualaro.rio2016.event.ActionEventRioPlaceFavorite;
import br.com.qualaro.rio2016.event.ActionEventSportFavorite;
import br.com.qualaro.rio2016.filterArrangement.FilterActivity;
import br.com.qualaro.rio2016.games.fans.FansActivity;
import br.com.qualaro.rio2016.listEvent.DetailEventActivity;
import br.com.qualaro.rio2016.listEvent.DetailEventPlaceActivity;
import br.com.qualaro.rio2016.listEvent.DetailSportCariocaActivity;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.LanguageUtil;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;
import br.com.qualaro.rio2016.webservice.user.User;
import br.com.qualaro.rio2016.widget.VerticalSpaceItemDecoration;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.orm.SugarRecord;

import de.greenrobot.event.EventBus;

public class ListFavoritesActivity extends BaseDrawerActivity implements ListFavoritesView, FavoriteAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener{

    /**
     * These four fields are set by ButterKnife.inject in onCreate, so they are null until that
     * call.
     */
    @InjectView(R.id.empty_layout)
    View mEmptyView;

    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * The full list from the last load or local change; the filtered list below is always rebuilt
     * from it.
     */
    ListFavorite mListFavorites = new ListFavorite();

    /**
     * The part of mListFavorites that matches mSearchText. It is the list the adapter shows, and
     * its emptiness decides between the empty view, the center wheel and the swipe spinner.
     */
    ListFavorite mListFavoritesFiltered = new ListFavorite();

    MenuItem mMenuItemSearch;
    SearchView mSearchView;

    User mUser;
    EmptyLayout mEmptyLayout;
    FavoriteAdapter mAdapter;
    VerticalSpaceItemDecoration mItemDecoration;

    private ListFavoritesPresenter mPresenter;

    /**
     * Language names sent to the presenter; each request picks one from
     * LanguageUtil.isPortuguese().
     */
    String portuguese = "portuguese";
    String english = "english";


    /**
     * Starts empty, so the first filter keeps every item; an empty value means no filtering.
     */
    private String mSearchText = "";

    /**
     * True while the list holds suggestions rather than the user's own favorites.
     */
    boolean mIsSuggestion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Views must be bound before initUI touches them, and the EventBus registration is undone
        // in onDestroy.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        // Stored favorites show at once, before the server replies. Copying straight into the
        // filtered list matches filterList here because mSearchText is still empty.
        mListFavorites.addAll(Favorite.getList());
        mListFavoritesFiltered.addAll(mListFavorites);
        // mUser and mPresenter must exist before loadData, which reads the user id and calls the
        // presenter.
        mUser = User.getCurrent(this);
        this.mPresenter = new ListFavoritesPresenterImpl(this, this);

        AnalyticsUtil.logScreen(this, R.string.screen_favorites);

        initUI();
        loadData();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        mMenuItemSearch = menu.findItem(R.id.search);
        // The SearchView is taken from the inflated menu item, and the expand listener lets a
        // collapse clear the search through setClosedSearchView.
        mSearchView = (SearchView) mMenuItemSearch.getActionView();
        MenuItemCompat.setOnActionExpandListener(mMenuItemSearch, this);
        MenuItemCompat.setActionView(mMenuItemSearch, mSearchView);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint(getString(R.string.action_search));
        return true;

    }

    @Override
    public void initUI() {
        super.initUI();

        setCurrentNavItem(R.id.nav_settings);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        // Set up progress wheel
        setupProgress();

        // Set up empty view
        setupEmptyView();

        // Set up RecyclerView
        setupRecyclerView();

        // Set up SwipeRefreshLayout
        setupSwipeRefresh();

        // Hidden again after setupEmptyView so the empty message does not show during the first
        // load; the load and error callbacks call setupEmptyView again.
        mEmptyView.setVisibility(View.GONE);

    }

    /**
     * Results arrive in onListFavoritesLoaded or onListFavoritesError. The same request serves
     * pull to refresh, a successful add and a selected item posted on EventBus.
     */
    public void loadData() {
        mPresenter.getListFavorites(LanguageUtil.isPortuguese() ? portuguese : english, mUser.getId());
    }

    private void setupProgress() {
        int accentColor = getResources().getColor(R.color.primary_dark);
        // The lighting filter multiplies each channel by black, which zeroes the original color,
        // then adds accentColor, so the wheel is drawn wholly in primary_dark.
        mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, accentColor));
    }

    public void setupEmptyView() {
        // A new EmptyLayout is built on every call for the same view.
        mEmptyView.setVisibility(mListFavoritesFiltered.isEmpty() ? View.VISIBLE : View.GONE);
        mEmptyLayout = new EmptyLayout(this, mEmptyView, EmptyLayout.EmptyViewType.FAVORITE);
    }

    public void setupRecyclerView() {
        float verticalSpace = getResources().getDimension(R.dimen.card_margin);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mItemDecoration = new VerticalSpaceItemDecoration((int) verticalSpace);
        // Every list update sets the first-item spacing again, so that it matches the mode passed
        // to the adapter.
        mItemDecoration.setConsiderFirstItem(mIsSuggestion);

        mRecyclerView.addItemDecoration(mItemDecoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new FavoriteAdapter(this, this);
        mAdapter.updateList(mListFavoritesFiltered, mIsSuggestion);

        mRecyclerView.setAdapter(mAdapter);
    }
    private void setupSwipeRefresh() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        switch (type) {
            case PROGRESS_DIALOG:
                onLoadingStart();
                break;

            case PROGRESS_VIEW:
                mEmptyView.setVisibility(View.GONE);
                // With nothing listed the center wheel shows; with items already listed only the
                // swipe spinner turns, so the list stays visible during a refresh.
                mProgress.setVisibility(mListFavoritesFiltered.isEmpty() ? View.VISIBLE : View.GONE);
                mSwipeRefresh.setRefreshing(!mListFavoritesFiltered.isEmpty());
                break;

        }
    }

    @Override
    public void hideProgress() {
        // All indicators are cleared because either progress type may be active.
        onLoadingFinish();
        mProgress.setVisibility(View.GONE);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onAuthError() {
    }

    @Override
    public void onConnectionFailed() {
        setupEmptyView();
        mSwipeRefresh.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
        Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onListFavoritesLoaded(ListFavorite list) {
        // The flag is set before the update so the decoration, the adapter and later detail
        // screens all treat the list as the user's own.
        mIsSuggestion = false;
        mListFavorites.clear();
        mListFavorites.addAll(list);
        // Filtering must run before updateList, or the adapter would get the list from before the
        // search was applied.
        filterList();
        mItemDecoration.setConsiderFirstItem(false);
        mAdapter.updateList(mListFavoritesFiltered, false);
        setupEmptyView();
    }

    @Override
    public void onListFavoritesError() {
        setupEmptyView();
    }

    @Override
    public void onListSuggestedFavoritesLoaded(ListFavorite list) {
        // Suggested items fill the same lists, so search and taps work on them too. Detail screens
        // then open them as not selected.
        mIsSuggestion = true;
        mListFavorites.clear();
        mListFavorites.addAll(list);
        filterList();
        mItemDecoration.setConsiderFirstItem(true);
        mAdapter.updateList(mListFavoritesFiltered, true);
        setupEmptyView();
    }

    @Override
    public void onListSuggestedFavoritesError() {
        setupEmptyView();
    }

    @Override
    public void onFavoriteSuccess(Favorite favorite) {
        loadData();
    }

    @Override
    public void onFavoriteDeleteSuccess(Favorite favorite) {
        // This matches on the record id from getId, which is the id sent to favoriteDelete.
        for(int i = 0; i< mListFavorites.size(); i++){
            if( mListFavorites.get(i).getId().equals(favorite.getId())) {
                mListFavorites.remove(i);
            }
        }

        filterList();
        mItemDecoration.setConsiderFirstItem(false);
        mAdapter.updateList(mListFavoritesFiltered, false);

        // Removes the stored copy through Sugar ORM after the server confirmed the delete.
        SugarRecord.delete(favorite);

        // Once the last favorite is gone, suggestions are requested to fill the screen.
        if (mListFavorites.isEmpty()){
            mPresenter.getListSuggestedFavorites(LanguageUtil.isPortuguese() ? portuguese : english);
        }
    }

    @Override
    public void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject,RioEvent rioEvent) {
        GuideCategory category = null;
        // Finds the category by matching the tapped favorite's content id to the event id; with no
        // match category stays null and nothing opens.
        for (Favorite favorite : mListFavorites){
            if( favorite.getFavoriteId().equals(rioEvent.getId())) {
                // Integer.parseInt throws if the stored category id is not a number.
                category = GuideCategory.getGuideCategoryById(Integer.parseInt(favorite.getCategoryId()));
            }
        }

        if(category != null) {
            // A suggestion opens as not selected, so its detail screen offers to favorite it.
            rioEvent.setSelected(!mIsSuggestion);
            Bundle bundle = new Bundle();
            bundle.putSerializable("eventDetails", responseDetailsObject.getResponse());
            bundle.putSerializable("eventRio", rioEvent);
            bundle.putSerializable("category", category);
            Intent intent = new Intent(this, DetailEventActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDetailEventError(String errorMessage) {

    }

    @Override
    public void onFavoriteError(String errorMessage) {
        // An empty message falls back to the generic text for a failed add.
        Toast.makeText(this, errorMessage.isEmpty() ? getString(R.string.message_error_favorite): errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFavoriteDeleteError(String errorMessage) {

    }

    @Override
    public void onItemClick(int position, Favorite favorite) {
        // The modality category goes to FansActivity with the raw reference JSON. It is checked
        // before the JSON check, so it never triggers a detail request.
        if( favorite.getCategoryId().equals(String.valueOf(FansActivity.FAVORITE_MODALITY_ID))){
            openModality(favorite);
        }else {
            String id = favorite.getFavoriteId();
            // Without stored JSON the details are fetched from the server, and the screen opens in
            // onDetailEventSuccess.
            if( favorite.getReferenceJson() == null || favorite.getReferenceJson().isEmpty() ){

                mPresenter.eventDetails(new RioEvent(id), GuideCategory.getGuideCategoryById(Integer.parseInt(favorite.getCategoryId())));
            }else{
                // Category ids are stored as strings, so the sports id is compared as text.
                if( String.valueOf(GuideCategory.SPORTS.id).equals(favorite.getCategoryId())){
                    openSport(favorite.getReferenceJson(),favorite);
                }else{
                    openEventPlace(favorite.getReferenceJson(),favorite);
                }
            }

        }
    }

    public void openModality(Favorite favorite){
        Intent intent = new Intent(this, FansActivity.class);
        intent.putExtra("extra_modality", favorite.getReferenceJson());
        startActivity(intent);
    }

    public void openSport(String jsonSport, Favorite favorite){
        GuideCategory category = GuideCategory.getGuideCategoryById(Integer.parseInt(favorite.getCategoryId()));
        // Unlike openEventPlace, a failure to parse the JSON here is not caught.
        RioSportsObject rioSport = new Gson().fromJson(jsonSport, RioSportsObject.class);
        rioSport.setSelected(!mIsSuggestion);
        Bundle bundle = new Bundle();
        bundle.putSerializable("eventSport",rioSport);
        bundle.putSerializable("category",category);
        Intent intent = new Intent(this, DetailSportCariocaActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openEventPlace(String jsonEventPlace, Favorite favorite){
        GuideCategory category = GuideCategory.getGuideCategoryById(Integer.parseInt(favorite.getCategoryId()));
        RioEventPlace rioEventPlace;
        // Any exception here opens nothing and shows a toast. This includes a parse error and a
        // null result from fromJson reaching setSelected.
        try {
            rioEventPlace = new Gson().fromJson(jsonEventPlace, RioEventPlace.class);
            rioEventPlace.setSelected(!mIsSuggestion);
        }catch (Exception ex){
            toast(R.string.failed_open_suggestion);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("eventPlace", rioEventPlace);
        bundle.putSerializable("category", category);
        Intent intent = new Intent(this, DetailEventPlaceActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void unfavorite(int position, final Favorite favorite) {
        // The server delete starts only on "yes"; its result comes back in onFavoriteDeleteSuccess
        // or onFavoriteDeleteError.
        showDialogWithCallback(getString(R.string.title_attention),
                getString(R.string.confirm_delete_favorite), getString(R.string.button_yes),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        mPresenter.favoriteDelete(String.valueOf(mUser.getId()), String.valueOf(favorite.getId()));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });

    }

    @Override
    public void favorite(int position, Favorite favorite) {
        // A successful add leads to onFavoriteSuccess, which reloads the whole list.
        mPresenter.favorite(String.valueOf(mUser.getId()), new SaveFavoriteRequest(favorite));
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void openFilter() {
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra(FilterActivity.EXTRA_FILTER_TYPE, FilterActivity.FILTER_TYPE_SCHEDULE);
        startActivityForResult(intent, 911);
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        // Filtering already runs on every keystroke, so submit does nothing more; returning false
        // leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        onSearch(newText);
        return false;
    }

    private void onSearch(String newText) {
        mSearchText = newText;
        filterList();
        mItemDecoration.setConsiderFirstItem(mIsSuggestion);
        mAdapter.updateList(mListFavoritesFiltered, mIsSuggestion);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        setClosedSearchView();
        return true;
    }

    public void setClosedSearchView() {
        // Clearing the query restores the full list before the view closes.
        this.onSearch("");
        hideKeyboard();
        mSearchView.setIconified(true);
    }

    /**
     * Keeps favorites whose title or district contains the query. Title, district and query are
     * all normalized and lower-cased first. For the query "Lapa" and a district of "Lapa", both
     * become "lapa" and the favorite is kept. A null title or district becomes "", which cannot
     * match the non-empty query.
     */
    private void filterList() {
        mListFavoritesFiltered.clear();
        if (mSearchText.isEmpty()) {
            mListFavoritesFiltered.addAll(mListFavorites);
        } else {
            for (Favorite favorite : mListFavorites) {
                String title = "";
                String district = "";
                if (favorite.getTitle() != null) {
                    title = StringUtils.normalize(favorite.getTitle()).toLowerCase();
                }
                if (favorite.getDistrict() != null) {
                    district = StringUtils.normalize(favorite.getDistrict()).toLowerCase();
                }

                String  filter =  StringUtils.normalize(mSearchText).toLowerCase();
                if (title.contains(filter) || district.contains(filter)) {
                    mListFavoritesFiltered.add(favorite);
                }
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar arrow closes the screen instead of opening the drawer.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Receives every EventBus post; only the three favorite action types are handled, and any
     * other post is ignored. A selected item triggers a full reload. A deselected one is removed
     * locally by favoriteId.
     */
    public void onEvent(Object object) {
        // Every handled branch overwrites these defaults, and unhandled types return before they
        // are read.
        boolean isSelected = false;
        String id = "";
        if (object instanceof ActionEventSportFavorite) {
            ActionEventSportFavorite eventFavorite = (ActionEventSportFavorite) object;
            RioSportsObject sport = eventFavorite.getRioSportsObject();
            isSelected = sport.isSelected();
            id = String.valueOf(sport.getId());
        } else if (object instanceof ActionEventRioFavorite) {
            ActionEventRioFavorite eventFavorite = (ActionEventRioFavorite) object;
            RioEvent event = eventFavorite.getRioEvent();
            isSelected = event.isSelected();
            id = event.getId();
        } else if (object instanceof ActionEventRioPlaceFavorite) {
            ActionEventRioPlaceFavorite eventFavorite = (ActionEventRioPlaceFavorite) object;
            RioEventPlace eventPlace = eventFavorite.getRioEventPlace();
            isSelected = eventPlace.isSelected();
            id = eventPlace.getId();
        } else {
            return;
        }

        if (isSelected){
            loadData();
        }else{
            // Here the match is on the content id from getFavoriteId, because the posted objects
            // carry that id rather than the record id.
            for(int i = 0; i< mListFavorites.size(); i++){
                if( mListFavorites.get(i).getFavoriteId().equals(id)) {
                    mListFavorites.remove(i);
                }
            }
            filterList();
            // A local removal always shows the list as the user's own, so the first-item spacing
            // is switched off.
            mItemDecoration.setConsiderFirstItem(false);
            mAdapter.updateList(mListFavoritesFiltered, false);
            // As after a server delete, an empty list leads to a request for suggestions.
            if (mListFavorites.isEmpty()){
                mPresenter.getListSuggestedFavorites(LanguageUtil.isPortuguese() ? portuguese : english);
            }

        }

    }
}
