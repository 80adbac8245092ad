/*
 * Shows the guide's Rio sports as a searchable list and lets the user mark them as favorites.
 * newInstance puts the tab position and category in the arguments, and onCreateView binds the
 * views and reads them back. onActivityCreated then runs initUI before iniData, which builds the
 * presenter and adapter and asks for the sports. The presenter answers through the ListEventView
 * callbacks. Those fill the list the adapter shows, reapply the activity's search text and, once
 * filtering is done, switch the empty view. Favorites are saved or deleted on the server through
 * the presenter and mirrored in the local Sugar database. Selection changes made on other screens
 * arrive over EventBus.
 */
package br.com.qualaro.rio2016.listEvent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseFragment;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.event.ActionEventSportFavorite;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.interfaces.OnItemSelectedListener;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.SimpleDividerItemDecoration;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsResponse;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that lists the Rio sports of the guide and handles their favorites
 */
public class FragmentSportCariocas extends BaseFragment
        implements ListEventView, View.OnClickListener, AdapterListEvent.OnFilterListener {

    /**
     * These fields are filled by the injector in onCreateView. mEmptyLayout is not injected;
     * setupEmptyView builds it again on each call.
     */
    @InjectView(R.id.recyclerview) RecyclerView mRecyView;
    @InjectView(R.id.empty_layout) View mEmptyView;
    @InjectView(R.id.swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;
    EmptyLayout mEmptyLayout;
    @InjectView(R.id.progress_wheel) ProgressBar mProgress;
    private LinearLayoutManager llm;
    /**
     * Built only in categoryRequestServerFirstPositionView, which runs only when a category was
     * passed.
     */
    private AdapterListEvent adapter;
    /**
     * Created in iniData with this fragment as its view, so every result comes back through the
     * callbacks below.
     */
    private ListEventPresenter mPresenter;
    /**
     * Set in onAttach and used for the adapter, the detail intent and the favorite toasts.
     */
    private Context context;
    private GuideCategory guideCategory;
    /**
     * Taken from getActivity on the first sports result, to read the current search text.
     */
    private ListEventActivity activity;
    private int positionViewPage = 0;

    /**
     * Read again from getUser on every select and unselect. When it is null, no favorite request
     * is sent.
     */
    private User user = null;
    /**
     * The full, sorted server list, handed to the adapter as the same instance. The search text
     * filters it inside the adapter.
     */
    private List<RioSportsObject> mListRioSports;

    public FragmentSportCariocas() {
    }

    /**
     * Selecting a sport only sends the save request. This fragment marks the item selected in
     * onFavoriteSuccess, once the server has answered.
     */
    private OnItemSelectedListener onItemSelectedSport = new OnItemSelectedListener() {
        @Override
        public void itemSelected(Object object, int position) {
            RioSportsObject rioSportsObject = (RioSportsObject) object;

            // image stays empty unless the sport has a default thumbnail with a non-empty url,
            // which is taken as it is, as the list and the details screen take it.
            String image = "";
            if (rioSportsObject.getThumbImage() != null) {
                if (rioSportsObject.getThumbImage().getDefaultImage() != null &&
                        !rioSportsObject.getThumbImage().getDefaultImage().getUrl().equals("")){
                    image = rioSportsObject.getThumbImage().getDefaultImage().getUrl();
                }
            }

            // The whole sport is stored as JSON in the favorite, and the empty district is passed
            // because sports have no district.
            String jsonString = new Gson().toJson(rioSportsObject);
            Favorite favorite = getFavorite(String.valueOf(rioSportsObject.getId()), rioSportsObject.getPtName(),
                    image, "", jsonString);

            // With no logged-in user nothing is sent, and the item keeps whatever state the
            // adapter gave it.
            user = getUser();
            if (user != null) {
               mPresenter.favorite(String.valueOf(user.getId()), new SaveFavoriteRequest(favorite));
            }
        }

        @Override
        public void itemUnSelected(Object object, int position) {
            RioSportsObject rioSportsObject = (RioSportsObject) object;
            // Finds the local record saved by onFavoriteSuccess, matching both the sport id and
            // the category id.
            Favorite favorite = checkFavorite(String.valueOf(rioSportsObject.getId()), String.valueOf(guideCategory.id));

            user = getUser();
            if (user != null) {
                // When a local record exists, the server delete uses that record's id. When none
                // exists, the only change is clearing the flag here and redrawing.
                if (favorite != null) {
                    mPresenter.favoriteDelete(String.valueOf(user.getId()),
                            String.valueOf(favorite.getId()));
                } else {
                    rioSportsObject.setSelected(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * A tap opens DetailSportCariocaActivity, passing the sport and the category as Serializable
     * extras under the keys "eventSport" and "category".
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void listener(Object object, int position) {
            RioSportsObject eventSportObject = (RioSportsObject) object;

            Bundle extras = new  Bundle();
            extras.putSerializable("eventSport", eventSportObject);
            extras.putSerializable("category", guideCategory);

            Intent intent = new Intent(context, DetailSportCariocaActivity.class);
            intent.putExtras(extras);
            startActivity(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.inject(this, rootView);
        // The arguments outlive a recreation, which builds the fragment through the no-argument
        // constructor.
        positionViewPage = getArguments().getInt("position");
        guideCategory = (GuideCategory) getArguments().getSerializable("category");

        // Registered here so onEvent receives favorite changes; onDestroyView unregisters.
        EventBus.getDefault().register(this);

        AnalyticsUtil.logScreen(getActivity(), R.string.screen_rio_sports);

        return rootView;
    }

    /**
     * The keys "position" and "category" must match those read in onCreateView.
     */
    public static Fragment newInstance(int num, GuideCategory guideCategory) {
        FragmentSportCariocas fragment = new FragmentSportCariocas();
        Bundle args = new Bundle();
        args.putInt("position", num);
        args.putSerializable("category", guideCategory);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initialize Data of View
     */
    private void iniData(){
        mListRioSports = new ArrayList<>();
        // The presenter has to exist before categoryRequestServerFirstPositionView calls
        // listSports on it, and after the views are bound, since its callbacks touch them.
        mPresenter = new ListEventPresenterImpl(getActivity(), this);
        mRecyView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.yellow, R.color.green);

        // With a null category, no adapter is built and no sports request is made.
        if (guideCategory != null){
            categoryRequestServerFirstPositionView();
        }

        // This attaches the adapter that categoryRequestServerFirstPositionView built over
        // mListRioSports.
        mRecyView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The first load passes true and pull-to-refresh passes false. The result comes
                // back through onListSportsSuccess either way.
                mPresenter.listSports(false);
            }
        });

    }

    private void categoryRequestServerFirstPositionView(){
        // This replaces the list iniData created, so the adapter and later results share this
        // instance.
        mListRioSports = new ArrayList<RioSportsObject>();
        adapter = new AdapterListEvent(context, onItemSelectedSport, mListRioSports, onItemClickListener, guideCategory, this);
        mPresenter.listSports(true);
    }

    /**
     * initUI goes first so the layout manager and the progress tint are in place before iniData
     * attaches the adapter and starts the request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        iniData();
    }

    /**
     * Setup Recycleview
     */
    @Override
    public void initUI() {
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Fixed size tells the RecyclerView that item changes do not change its own size.
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(llm);

        setupProgress();
    }

    public void setupEmptyView(boolean searching) {
        // This counts the adapter's items after filtering. For example, a query that matches no
        // sport gives a count of 0, which shows the empty view.
        mEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);
        // searching picks the no-results layout after a search, and the plain sport layout
        // otherwise.
        mEmptyLayout = new EmptyLayout(getActivity(), mEmptyView, searching ?
                EmptyLayout.EmptyViewType.GUIDE_NO_RESULTS : EmptyLayout.EmptyViewType.GUIDE_SPORT);
    }

    private void setupProgress() {
        // Multiplying by black sets every color channel to 0, and adding progressColor then gives
        // each pixel exactly the primary_dark color while alpha is kept.
        int progressColor = getActivity().getResources().getColor(R.color.primary_dark);
        mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, progressColor));
    }

    @Override
    public void onListFavoritesLoaded(ListFavorite listFavorite) {

    }

    @Override
    public void onListFavoritesError() {

    }

    @Override
    public void onListSuggestedFavoritesLoaded(ListFavorite listFavorite) {

    }

    @Override
    public void onListSuggestedFavoritesError() {

    }

    @Override
    public void onFavoriteSuccess(Favorite favorite) {
        // The favorite is stored locally first, so checkFavorite can find it when the sport is
        // unselected later.
        SugarRecord.save(favorite);
        int positionAdapter = -1;

        // The item is found by comparing the sport's int id with favoriteId parsed as an int; for
        // example, "42" matches the sport whose id is 42. favoriteId must be a decimal number, or
        // parseInt throws.
        for (int i = 0; i < mListRioSports.size(); i++){
            if (mListRioSports.get(i).getId() == Integer.parseInt(favorite.getFavoriteId())) {
                positionAdapter = i;
                break;
            }
        }

        mListRioSports.get(positionAdapter).setSelected(true);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent) {

    }

    @Override
    public void onDetailEventError(String message) {

    }

    @Override
    public void onFavoriteDeleteSuccess(Favorite favorite) {
        // Uses the same id match as onFavoriteSuccess. The flag is cleared first, then the local
        // record is deleted.
        int positionAdapter = -1;

        for (int i = 0; i < mListRioSports.size(); i++){
            if (mListRioSports.get(i).getId() == Integer.parseInt(favorite.getFavoriteId())) {
                positionAdapter = i;
                break;
            }
        }

        mListRioSports.get(positionAdapter).setSelected(false);

        SugarRecord.delete(favorite);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteError(String message) {
        // An empty server message falls back to the generic error string.
        message = message.isEmpty() ? getString(R.string.message_error_favorite) : message;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFavoriteDeleteError(String message) {
        message = message.isEmpty() ? getString(R.string.message_error_remove_favorite) : message;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onListSportsSuccess(RioSportsResponse rioSportsResponse) {
        // The response can arrive after the fragment has left its activity. Stopping here keeps
        // the getActivity and resource calls below from running then.
        if (!isAdded()) return;

        // clear and addAll refill the instance the adapter already holds, instead of replacing it.
        mListRioSports.clear();
        mListRioSports.addAll(rioSportsResponse.getmListRioSportsObject());
        // Natural ordering, so RioSportsObject must be Comparable.
        Collections.sort(mListRioSports);

        if (activity == null) {
            activity = (ListEventActivity) getActivity();
        }

        if (activity != null) {
            // The list is shown through the filter, so a query typed before the reload still
            // applies. When the filter finishes, onFilterDone updates the empty view.
            updateSportAdapterFilter(activity.getmSearchText());
        }
        
    }

    @Override
    public void onListEventSuccess(List<RioEvent> listResponseEvent) {
    }

    @Override
    public void onListEventPlaceSuccess(List<RioEventPlace> listEventPlace, List<GuideRioFilter> filters) {

    }

    @Override
    public void onListEventError(String message) {
        if (!isAdded()) return;

        // Stops the swipe spinner that a pull-to-refresh may have started.
        mSwipeRefreshLayout.setRefreshing(false);
        message = message.isEmpty() ? getString(R.string.message_error_list_event) : message;
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // The presenter picks the style: a dialog from the base fragment, the centered wheel, or
        // the swipe spinner.
        switch (type) {
            case PROGRESS_DIALOG:
                onLoadingStart();
                break;
            case PROGRESS_VIEW:
                mProgress.setVisibility(View.VISIBLE);
                break;
            case PROGRESS_SWIPE:
                mSwipeRefreshLayout.setRefreshing(true);
                break;
        }
    }

    @Override
    public void hideProgress() {
        endProgress();
    }

    /**
     * All three indicators are cleared, whichever one was shown.
     */
    public void endProgress() {
        onLoadingFinish();
        mProgress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onConnectionFailed() {
        endProgress();
        Toast.makeText(getContext(), R.string.message_no_connection, Toast.LENGTH_LONG).show();
        // A connection failure shows the plain sport empty layout, not the no-results one.
        setupEmptyView(false);
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private Favorite getFavorite(String idEvent, String title,
                                 String image, String district, String jsonString){
        Favorite favorite = new Favorite();
        favorite.setFavoriteId(String.valueOf(idEvent));
        // The category id comes from guideCategory, which must be set by then. checkFavorite later
        // searches by that same id.
        favorite.setCategoryId(String.valueOf(guideCategory.id));
        favorite.setTitle(title);
        favorite.setImageUrl(image);
        favorite.setDistrict(district);
        favorite.setReferenceJson(jsonString);

        return favorite;
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so each created view registers exactly once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the first local favorite with both the given favorite_id and category_id, or null
     * when none matches.
     */
    public Favorite checkFavorite(String idFavorite, String idCategory){
        return Select.from(Favorite.class)
                .where(Condition.prop("favorite_id").eq(idFavorite))
                .where(Condition.prop("category_id").eq(idCategory))
                .first();
    }

    /**
     * EventBus calls this with a favorite change made elsewhere. The first sport with the same id
     * copies its selected flag and the list is redrawn. If no id matches, nothing changes.
     */
    public void onEvent(ActionEventSportFavorite actionEventFavorite){

        RioSportsObject rioSportsObjectFavorite = actionEventFavorite.getRioSportsObject();

        for (RioSportsObject rioSports : mListRioSports){
            if (rioSports.getId() == rioSportsObjectFavorite.getId()){
                rioSports.setSelected(rioSportsObjectFavorite.isSelected());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Filters the sports in the adapter with the text of the searchView
     * @param query query
     */
    public void updateSportAdapterFilter(String query) {
        // Called by the activity on each query change and by onListSportsSuccess. The adapter
        // reports completion through onFilterDone.
        adapter.getFilter().filter(query);
    }


    @Override
    public void onFilterDone() {
        // The empty view follows a filter here, so it uses the no-results layout.
        setupEmptyView(true);
    }
}
