/*
 * Shows the events of one guide category in a RecyclerView and lets the user favorite them and
 * open their details. onCreateView reads the page position and category from the arguments and
 * registers with EventBus. onActivityCreated builds the list UI and the presenter, and the first
 * load starts once the page is visible. Results come back through the ListEventView callbacks and
 * fill mListEvent, the list the adapter shares. Every refresh ends by re-applying the activity's
 * search text through the adapter filter, whose completion in onFilterDone chooses the empty view.
 * Favorite changes go to the presenter, and successful ones are mirrored in local Sugar records.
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
import br.com.qualaro.rio2016.event.ActionEventRioFavorite;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.interfaces.OnItemSelectedListener;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.SimpleDividerItemDecoration;
import br.com.qualaro.rio2016.util.Utilities;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
import br.com.qualaro.rio2016.webservice.rioEvent.rioSport.RioSportsResponse;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The presenter drives this class through the ListEventView callbacks. The adapter is given this
 * fragment as its OnFilterListener, so filter results come back to onFilterDone.
 */
public class FragmentListEvent extends BaseFragment
        implements ListEventView, View.OnClickListener, AdapterListEvent.OnFilterListener {

    private AdapterListEvent adapter;
    private LinearLayoutManager llm;
    private Context context;
    /**
     * The page index in the pager decides what starts the first load: page 0 loads from iniData
     * and page 1 loads from setMenuVisibility.
     */
    private int positionViewPage = 0;
    private GuideCategory guideCategory;

    @InjectView(R.id.recyclerview) RecyclerView mRecyView;
    @InjectView(R.id.empty_layout) View mEmptyView;
    @InjectView(R.id.progress_wheel) ProgressBar mProgress;
    @InjectView(R.id.swipe_container) SwipeRefreshLayout mSwipeRefreshLayout;

    private ListEventPresenter mPresenter;
    /**
     * The adapter is built on this same instance, so updates must clear and refill it in place.
     * Assigning a new list would leave the adapter showing the old one.
     */
    private List<RioEvent> mListEvent = new ArrayList<>();
    private User user = null;
    private ListEventActivity activity;

    EmptyLayout mEmptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.inject(this, rootView);
        // The arguments outlive a recreation, which builds the fragment through its default
        // constructor.
        positionViewPage = getArguments().getInt("position");
        guideCategory = (GuideCategory) getArguments().getSerializable("category");

        // Paired with the unregister in onDestroyView. While registered, onEvent receives favorite
        // changes for this list.
        EventBus.getDefault().register(this);

        AnalyticsUtil.logScreen(getActivity(), R.string.screen_list_events);
        return rootView;
    }

    /**
     * The keys "position" and "category" must match the ones onCreateView reads back.
     */
    public static Fragment newInstance(int position, GuideCategory guideCategory) {
        FragmentListEvent fragment = new FragmentListEvent();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("category", guideCategory);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs after initUI. The presenter must exist here before any load or refresh can call it.
     */
    private void iniData() {
        mPresenter = new ListEventPresenterImpl(getActivity(), this);

        activity = (ListEventActivity) getActivity();

        mRecyView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.blue, R.color.yellow, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout();
            }
        });

        // Only page 0, and only when it is already the visible page, loads at creation. Other
        // pages wait for setMenuVisibility.
        if(getUserVisibleHint() && positionViewPage == 0 && guideCategory != null)
            categoryRequestServerFirstPositionView();
    }

    /**
     * An empty list means nothing has loaded yet, so the adapter is created over mListEvent and a
     * request is sent. Otherwise the data is already there and only the current search text is
     * re-applied.
     */
    private void categoryRequestServerFirstPositionView() {
        if (mListEvent.isEmpty()) {
            adapter = new AdapterListEvent(context, onItemSelectedEvent, mListEvent, onItemClickListener, guideCategory, this);
            mRecyView.setAdapter(adapter);

            // The category's string resource gives the query text. This first load passes true,
            // where a swipe refresh passes false.
            mPresenter.listEvent(getActivity().getResources().getString(guideCategory.category),
                    guideCategory, true);
        } else {
            filterEventAdapterFilter(activity.getmSearchText());
        }
    }

    /**
     * Reloads the same category. The response arrives in onListEventSuccess, which also stops the
     * swipe indicator.
     */
    private void refreshLayout() {
        mPresenter.listEvent(getActivity().getResources().getString(guideCategory.category),
                guideCategory, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
        iniData();
    }

    @Override
    public void initUI() {
        llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setHasFixedSize(true);
        mRecyView.setLayoutManager(llm);

        setupProgress();
    }

    /**
     * Expects the adapter to exist. The empty view shows only when the adapter holds zero items,
     * the progress bar is hidden either way, and the type chooses what the empty layout shows.
     */
    public void setupEmptyView(EmptyLayout.EmptyViewType type) {
        mEmptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);
        mEmptyLayout = new EmptyLayout(getActivity(), mEmptyView, type);
    }

    private void setupProgress() {
        // LightingColorFilter computes each channel as source times black plus the add colour.
        // Multiplying by black gives 0, so a pixel of (200,100,50) becomes exactly primary_dark,
        // and the whole spinner is tinted that colour.
        int color = getActivity().getResources().getColor(R.color.primary_dark);
        mProgress.getIndeterminateDrawable()
                .setColorFilter(new LightingColorFilter(Color.BLACK, color));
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
        // Stored locally so checkFavorite can later find the record's local id when the user
        // unfavorites.
        SugarRecord.save(favorite);

        int positionAdapter = -1;
        // Finds the first row whose event id equals the favorite id. The row is marked selected
        // only after the server confirms.
        for (int i = 0; i < mListEvent.size(); i++) {
            if(mListEvent.get(i).getId().equals(favorite.getFavoriteId())) {
                positionAdapter = i;
                break;
            }
        }
        mListEvent.get(positionAdapter).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent) {
        // The details response, the event and the category go to DetailEventActivity under these
        // keys.
        Bundle bundle = new Bundle();
        bundle.putSerializable("eventDetails", responseDetailsObject.getResponse());
        bundle.putSerializable("eventRio", rioEvent);
        bundle.putSerializable("category", guideCategory);

        Intent intent = new Intent(context, DetailEventActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDetailEventError(String errorMessage) {

    }

    @Override
    public void onFavoriteDeleteSuccess(Favorite favorite) {
        // Matches the row by event id, clears its selection, then drops the local record as well.
        int positionAdapter = -1;
        for (int i = 0; i < mListEvent.size(); i++) {
            if(mListEvent.get(i).getId().equals(favorite.getFavoriteId())) {
                positionAdapter = i;
                break;
            }
        }
        mListEvent.get(positionAdapter).setSelected(false);
        SugarRecord.delete(favorite);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteError(String errorMessage) {
        // An empty server message falls back to the generic favorite error text. The same pattern
        // is used for delete and list errors.
        String message = errorMessage.isEmpty() ?
                getString(R.string.message_error_favorite) :
                errorMessage;

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFavoriteDeleteError(String errorMessage) {
        String message = errorMessage.isEmpty() ?
                getString(R.string.message_error_remove_favorite) :
                errorMessage;

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Called by the adapter when a row is toggled. Requests go out only when getUser returns a
     * user, and the row's state changes only in the success callbacks.
     */
    private OnItemSelectedListener onItemSelectedEvent = new OnItemSelectedListener() {
        @Override
        public void itemSelected(Object object, int position) {

            RioEvent rioEvent = (RioEvent) object;
            // The favorite is built with an empty district.
            Favorite favorite =
                    getFavorite(rioEvent.getId(), rioEvent.getName(),
                            rioEvent.getImgCartaz(), "");
            user = getUser();
            if(user != null)
                mPresenter.favorite(String.valueOf(user.getId()), new SaveFavoriteRequest(favorite));
        }

        @Override
        public void itemUnSelected(Object object, int position) {
            RioEvent rioEvent = (RioEvent) object;
            user = getUser();
            if(user != null) {
                // Looks up the local record by event id and category id, because deletion is sent
                // by that record's local id. With no local record there is nothing to delete on
                // the server, so the row is simply unselected.
                Favorite favorite = checkFavorite(rioEvent.getId(), String.valueOf(guideCategory.id));
                if(favorite != null)
                    mPresenter.favoriteDelete(String.valueOf(user.getId()), String.valueOf(favorite.getId()));
                else {
                    rioEvent.setSelected(false);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    /**
     * A tap asks the presenter for the event's details, which open in onDetailEventSuccess.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void listener(Object object, int position) {

            RioEvent rioEvent = (RioEvent) object;
            mPresenter.eventDetails(rioEvent, guideCategory);
        }
    };

    @Override
    public void onListSportsSuccess(RioSportsResponse rioSportsResponse) {

    }

    @Override
    public void onListEventSuccess(List<RioEvent> listEvent) {
        // The response can arrive after the fragment is detached, when getActivity and getString
        // cannot be used, so it is dropped then.
        if(isAdded()) {

            mListEvent.clear();
            mListEvent.addAll(listEvent);

            // Uses RioEvent's natural ordering.
            Collections.sort(mListEvent);

            mSwipeRefreshLayout.setRefreshing(false);

            // activity is normally set in iniData. It is fetched again here in case this callback
            // runs first.
            if (activity == null)
                activity = (ListEventActivity) getActivity();

            // The list is not shown directly. Filtering with the current search text publishes the
            // visible rows and then calls onFilterDone.
            filterEventAdapterFilter(activity.getmSearchText());
        }
    }

    @Override
    public void onListEventPlaceSuccess(List<RioEventPlace> listEventPlace, List<GuideRioFilter> guideRioFilters) {

    }

    @Override
    public void onListEventError(String errorMessage) {
        if(isAdded()) {
            endProgress();
            String message = errorMessage.isEmpty() ?
                    getString(R.string.message_error_list_event) : errorMessage;
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // PROGRESS_DIALOG uses the base class's loading dialog, PROGRESS_VIEW the inline spinner
        // and PROGRESS_SWIPE the pull-to-refresh indicator.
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
    public void hideProgress() { endProgress(); }

    /**
     * Clears all three indicators, whichever one was shown.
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
        // GUIDE_EVENT is the empty-view type used when there is no connection, matching the
        // offline branch of onFilterDone.
        setupEmptyView(EmptyLayout.EmptyViewType.GUIDE_EVENT);
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts, the adapter and intents.
        this.context = context;
    }

    /**
     * The favorite id and the category id taken from guideCategory.id form the same pair that
     * checkFavorite queries.
     */
    private Favorite getFavorite(String idEvent, String title, String image, String district) {
        Favorite newFavorite = new Favorite();
        newFavorite.setFavoriteId(String.valueOf(idEvent));
        newFavorite.setCategoryId(String.valueOf(guideCategory.id));
        newFavorite.setTitle(title);
        newFavorite.setImageUrl(image);
        newFavorite.setDistrict(district);

        return newFavorite;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sugar query on the favorite_id and category_id columns. first() returns the first match, or
     * null when none exists.
     */
    public Favorite checkFavorite(String idFavorite, String idCategory) {
        return Select.from(Favorite.class)
                .where(Condition.prop("favorite_id").eq(idFavorite))
                .where(Condition.prop("category_id").eq(idCategory))
                .first();
    }

    // Update selected items
    public void onEvent(ActionEventRioFavorite actionEventRioFavorite) {

        // Copies the selected state onto the row with the same event id, so a favorite toggled
        // elsewhere shows here. When no row matches, nothing changes.
        RioEvent rioEvent = actionEventRioFavorite.getRioEvent();

        for (RioEvent rio : mListEvent) {
            if (rio.getId().equals(rioEvent.getId())) {
                rio.setSelected(rioEvent.isSelected());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // The pager calls this as pages become current. Page 1 loads, or re-filters, here. Other
        // pages re-apply the search text so a search typed on another page applies here as well.
        super.setMenuVisibility(visible);
        if(visible && positionViewPage == 1)
            categoryRequestServerFirstPositionView();
        else if(visible && adapter != null && activity != null)
            filterEventAdapterFilter(activity.getmSearchText());

    }

    public void filterEventAdapterFilter(String text) {
        // Android's Filter runs the filtering off the UI thread and publishes the result later, so
        // the rows are not updated when this returns.
        adapter.getFilter().filter(text);
    }

    @Override
    public void onFilterDone() {
        // After filtering, an empty result means no matches when online and no connection when
        // offline.
        if(Utilities.isOnline(getActivity()))
            setupEmptyView(EmptyLayout.EmptyViewType.GUIDE_NO_RESULTS);
        else
            setupEmptyView(EmptyLayout.EmptyViewType.GUIDE_EVENT);
    }
}
