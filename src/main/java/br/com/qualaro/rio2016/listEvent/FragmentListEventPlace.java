/*
 * Shows one category's places as a page in a pager, loads them through a presenter, and narrows
 * them first by the neighborhood filters saved for the category and then by the host activity's
 * search text. Two lists are kept: listEventPlaceAux holds every place from the last load, sorted,
 * and mListEventPlaceResponse is the list the adapter was built over, so refilling it changes what
 * the adapter shows. The presenter answers through the ListEventView callbacks, and EventBus
 * events re-sync favorite marks and re-run the filter. Views and arguments are set in
 * onCreateView, then initUI and iniData run in onActivityCreated before any load.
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
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseFragment;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.enums.GuideCategory;
import br.com.qualaro.rio2016.event.ActionEventFilterPlace;
import br.com.qualaro.rio2016.event.ActionEventRioPlaceFavorite;
import br.com.qualaro.rio2016.filterArrangement.FilterActivity;
import br.com.qualaro.rio2016.interfaces.OnItemClickListener;
import br.com.qualaro.rio2016.interfaces.OnItemSelectedListener;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.SimpleDividerItemDecoration;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.favorite.SaveFavoriteRequest;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.ResponseDetailsObject;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEvent.RioEvent;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.GuideRioFilter;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.ListEventPlaceResponse;
import br.com.qualaro.rio2016.webservice.rioEvent.rioEventPlace.RioEventPlace;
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

public class FragmentListEventPlace extends BaseFragment implements ListEventView, View.OnClickListener, AdapterListEvent.OnFilterListener {

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyView;

    @InjectView(R.id.empty_layout)
    View mEmptyView;

    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;

    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.txtFilter)
    TextView txtFilter;

    @InjectView(R.id.txtQtdNeighborhood)
    TextView txtQtdNeighborhood;

    private ListEventPresenter mPresenter;
    /**
     * Set in onAttach and used for resources, toasts and the detail intent.
     */
    private Context context;
    private AdapterListEvent adapter;
    /**
     * Pager index from the arguments. Page 0 loads in iniData when it is visible, and page 1 loads
     * when its menu becomes visible.
     */
    private int positionViewPage = 0;
    ArrayList<GuideRioFilter> mListGuideRioFilter;
    EmptyLayout mEmptyLayout;
    private LinearLayoutManager llm;

    /**
     * Handed to the adapter in requestEventPlace and after that only cleared and refilled, never
     * replaced, so the adapter always sees the current contents.
     */
    private List<RioEventPlace> mListEventPlaceResponse = new ListEventPlaceResponse();

    private GuideCategory guideCategory;
    private User user;
    /**
     * Every place from the last successful load, in sorted order. An empty list means nothing has
     * loaded yet, which is how requestEventPlace decides whether to send a request.
     */
    private List<RioEventPlace> listEventPlaceAux;
    /**
     * Reused buffer for loadData. Its contents are replaced on every call, so callers copy out
     * what it returns.
     */
    private List<RioEventPlace> listFiltered;
    /**
     * Host activity, fetched lazily in updateListEventPlace and read for the current search text.
     */
    private ListEventActivity activity;

    private OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {
        @Override
        public void itemSelected(Object obj, int position) {
            RioEventPlace rioEventPlace = (RioEventPlace) obj;
            // The whole place goes into the favorite as JSON, alongside its id, title, image and
            // neighborhood.
            String placeJson = new Gson().toJson(rioEventPlace);
            Favorite favorite = getFavorite(rioEventPlace.getId(), rioEventPlace.getName(),
                    rioEventPlace.getImgThumb(), rioEventPlace.getBairro(), placeJson);
            user = getUser();
            // When getUser returns null, no request is sent.
            if (user != null) {
                mPresenter.favorite(String.valueOf(user.getId()), new SaveFavoriteRequest(favorite));
            }
        }

        @Override
        public void itemUnSelected(Object obj, int position) {
            RioEventPlace rioEventPlace = (RioEventPlace) obj;
            user = getUser();
            if (user != null) {
                // The locally saved favorite is looked up by place id and category, because the
                // server delete needs that record's own id rather than the place id.
                Favorite favorite = checkFavorite(rioEventPlace.getId(), String.valueOf(guideCategory.id));
                if (favorite != null) {
                    mPresenter.favoriteDelete(String.valueOf(user.getId()), String.valueOf(favorite.getId()));
                } else {
                    // With no local record there is nothing to delete on the server, so only the
                    // mark is cleared.
                    rioEventPlace.setSelected(false);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void listener(Object obj, int position) {
            RioEventPlace rioEventPlace = (RioEventPlace)obj;

            Bundle bundle = new Bundle();
            // The detail screen receives the place and its category as serializable extras.
            bundle.putSerializable("eventPlace", rioEventPlace);
            bundle.putSerializable("category", guideCategory);

            Intent intent = new Intent(context, DetailEventPlaceActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_place, container, false);
        ButterKnife.inject(this, rootView);
        // The arguments outlive a recreation, which builds the fragment through its default
        // constructor.
        positionViewPage = getArguments().getInt("position");
        guideCategory = (GuideCategory) getArguments().getSerializable("category");
        // Paired with unregister in onDestroyView. The onEvent methods receive EventBus posts by
        // name.
        EventBus.getDefault().register(this);
        AnalyticsUtil.logScreen(getActivity(), R.string.screen_list_estabilishment);
        return rootView;
    }

    public static Fragment newInstance(int position, GuideCategory guideCategory) {
        FragmentListEventPlace f = new FragmentListEventPlace();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("category", guideCategory);
        f.setArguments(args);
        return f;
    }

    /**
     * Needs the views bound by initUI, and runs before any load. It creates the presenter and the
     * lists that requestEventPlace and the callbacks rely on.
     */
    private void iniData() {
        mPresenter = new ListEventPresenterImpl(getActivity(), this);
        mListGuideRioFilter = new ArrayList<GuideRioFilter>();
        listEventPlaceAux = new ArrayList<>();
        mRecyView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue, R.color.yellow, R.color.green);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh calls the same load as the first request, but passes false where
                // requestEventPlace passes true.
                mPresenter.listEventPlace(context, guideCategory, false);
            }
        });

        // Only a visible first page loads here; the other pages wait for setMenuVisibility.
        if (getUserVisibleHint()) {
            if (positionViewPage == 0 && guideCategory != null) {
                requestEventPlace();
            }
        }
    }

    /**
     * When nothing is loaded yet, builds the adapter over the displayed list and requests the
     * places. Otherwise the loaded places are kept and only the current search text is applied
     * again. Relies on iniData having set the lists and the presenter.
     */
    private void requestEventPlace() {
        if (listEventPlaceAux.isEmpty()) {
            adapter = new AdapterListEvent(context, onItemSelectedListener,
                    mListEventPlaceResponse, onItemClickListener, guideCategory, this);
            mRecyView.setAdapter(adapter);
            mPresenter.listEventPlace(context, guideCategory, true);
        } else {
            if (adapter != null && activity != null) {
                updateEventPlaceAdapterFilter(activity.getmSearchText());
            }
        }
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
        txtFilter.setOnClickListener(this);

        setupProgress();
    }

    /**
     * Shows the empty view only when the adapter holds no items. It picks the no-results layout
     * when searching is true, as after a search filter pass, and the plain place layout otherwise,
     * as after a connection failure.
     */
    public void setupEmptyView(boolean searching){
        mEmptyView.setVisibility(adapter.getListSize() == 0 ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);
        mEmptyLayout = new EmptyLayout(getActivity(), mEmptyView,
                searching ? EmptyLayout.EmptyViewType.GUIDE_NO_RESULTS : EmptyLayout.EmptyViewType.GUIDE_PLACE);
    }

    private void setupProgress() {
        int color = getActivity().getResources().getColor(R.color.primary_dark);
        // LightingColorFilter multiplies each channel by the first color and adds the second.
        // Multiplying by black zeroes the drawable, so the spinner is drawn in primary_dark alone.
        mProgress.getIndeterminateDrawable().setColorFilter(new LightingColorFilter(Color.BLACK, color));
    }

    @Override
    public void onListFavoritesLoaded(ListFavorite list) {

    }

    @Override
    public void onListFavoritesError() {

    }

    @Override
    public void onListSuggestedFavoritesLoaded(ListFavorite list) {

    }

    @Override
    public void onListSuggestedFavoritesError() {

    }

    @Override
    public void onFavoriteSuccess(Favorite favorite) {
        // Saved locally first, so that checkFavorite can later find this record and its id for a
        // delete.
        SugarRecord.save(favorite);
        int positionAdapter = -1;
        // Looked up among all loaded places: the displayed list holds the same objects, but a
        // neighborhood filter may have left the place out of it.
        for (int i = 0; i < listEventPlaceAux.size(); i++) {
            if (listEventPlaceAux.get(i).getId().equals(favorite.getFavoriteId())) {
                positionAdapter = i;
                break;
            }
        }
        // A refresh may have dropped the place, leaving the index at -1.
        if (positionAdapter != -1) {
            listEventPlaceAux.get(positionAdapter).setSelected(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDetailEventSuccess(ResponseDetailsObject responseDetailsObject, RioEvent rioEvent) {

    }

    @Override
    public void onDetailEventError(String error) {

    }

    @Override
    public void onFavoriteDeleteSuccess(Favorite favorite) {
        // Mirrors onFavoriteSuccess: clears the mark on the loaded place if it is still there,
        // then removes the local record.
        int positionAdapter = -1;
        for (int i = 0; i < listEventPlaceAux.size(); i++) {
            if (listEventPlaceAux.get(i).getId().equals(favorite.getFavoriteId())) {
                positionAdapter = i;
                break;
            }
        }
        if (positionAdapter != -1) {
            listEventPlaceAux.get(positionAdapter).setSelected(false);
        }
        SugarRecord.delete(favorite);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteError(String error) {
        // An empty server message falls back to the default text.
        String errorMessage = error.isEmpty() ? getString(R.string.message_error_favorite) : error;
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFavoriteDeleteError(String error) {
        String errorMessage = error.isEmpty() ? getString(R.string.message_error_remove_favorite) : error;
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onListSportsSuccess(RioSportsResponse rioSportsResponse) {

    }

    @Override
    public void onListEventSuccess(List<RioEvent> rioEvents) {

    }

    @Override
    public void onListEventPlaceSuccess(List<RioEventPlace> rioEventsPlace, List<GuideRioFilter> guideRioFilters) {
        // The response may arrive after the fragment has left its activity. In that case it is
        // dropped, because the views and resources are not available.
        if (isAdded()) {
            listEventPlaceAux.clear();
            listEventPlaceAux.addAll(rioEventsPlace);

            // Uses the natural order of RioEventPlace, and the displayed list is then built from
            // this sorted copy.
            Collections.sort(listEventPlaceAux);

            mListEventPlaceResponse.clear();
            mListEventPlaceResponse.addAll(listEventPlaceAux);

            mSwipeRefreshLayout.setRefreshing(false);

            mListGuideRioFilter.clear();
            mListGuideRioFilter.addAll(guideRioFilters);

            // Applies the saved neighborhood filter and then the search text to the new data.
            updateListEventPlace();
        }
    }

    @Override
    public void onListEventError(String error) {
        if (isAdded()) {
            mSwipeRefreshLayout.setRefreshing(false);
            String errorMessage = error.isEmpty() ? getString(R.string.message_error_list_event) : error;
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // PROGRESS_DIALOG uses the base fragment's loading indicator, PROGRESS_VIEW the inline
        // spinner, and PROGRESS_SWIPE the pull-to-refresh ring.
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
     * Turns off all three indicators, whichever one showProgress started.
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
        // Uses the non-search empty layout, since no search ran.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtFilter:
                Intent intent = new Intent(getActivity(),FilterActivity.class);
                intent.putExtra(FilterActivity.EXTRA_FILTER_TYPE, FilterActivity.FILTER_TYPE_GUIDE_RIO);
                intent.putExtra("extra_filter_guide_rio", mListGuideRioFilter);
                // Started from the host activity, so the result goes to the activity's
                // onActivityResult and not to this fragment's. The filter screen receives the
                // neighborhood filters from the last load.
                getActivity().startActivityForResult(intent, 912);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible && positionViewPage == 1) {
            requestEventPlace();
        }else{
            if (menuVisible && activity != null && adapter != null) {
                updateEventPlaceAdapterFilter(activity.getmSearchText());
            }
        }
    }

    /**
     * Builds the favorite for the current category. idEvent becomes the favoriteId that the
     * success callbacks match against place ids.
     */
    private Favorite getFavorite(String idEvent, String title, String image, String district, String referenceJson){
        Favorite favorite = new Favorite();
        favorite.setFavoriteId(String.valueOf(idEvent));
        favorite.setCategoryId(String.valueOf(guideCategory.id));
        favorite.setTitle(title);
        favorite.setImageUrl(image);
        favorite.setDistrict(district);
        favorite.setReferenceJson(referenceJson);
        return favorite;
    }

    /**
     * Returns the first stored favorite with this place id and category id, or null when none is
     * saved.
     */
    public Favorite checkFavorite(String idFavorite, String idCategory) {
        return Select.from(Favorite.class).where(Condition.prop("favorite_id").eq(idFavorite)).
                where(Condition.prop("category_id").eq(idCategory)).first();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies a favorite mark changed elsewhere onto the matching displayed place and scrolls to
     * the top. Only the displayed list is searched, so a place hidden by the neighborhood filter
     * is not updated here.
     */
    public void onEvent(ActionEventRioPlaceFavorite event){
        RioEventPlace rioEventPlace = event.getRioEventPlace();
        for (RioEventPlace eventPlace : mListEventPlaceResponse) {
            if (eventPlace.getId().equals(rioEventPlace.getId())) {
                eventPlace.setSelected(rioEventPlace.isSelected());
                llm.scrollToPositionWithOffset(0,0);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Re-runs the neighborhood filter when the filter screen reports a change. A page never shown
     * has no adapter yet; it applies the filter when its first load arrives.
     */
    public void onEvent(ActionEventFilterPlace event){
        if (event.isFilter() && adapter != null) {
            updateListEventPlace();
        }
    }

    /**
     * Refills the displayed list from all loaded places. With active filters for the category it
     * keeps only places in those neighborhoods; otherwise it restores every place and shows the
     * all-neighborhoods label. The search text is then applied through the adapter filter, whose
     * completion calls onFilterDone. Requires the host to be a ListEventActivity.
     */
    public void updateListEventPlace () {
        // The active filters are looked up by the category's name string from resources.
        List<Filter> mListFilter = Filter.getListActiveFilter(context.getResources().getString(guideCategory.category));
        if (mListFilter != null && !mListFilter.isEmpty()) {
            // If the active filters match no place, the displayed list becomes empty.
            List<RioEventPlace> rioEventPlaceList = loadData(listEventPlaceAux, mListFilter);
            if (rioEventPlaceList != null) {
                mListEventPlaceResponse.clear();
                mListEventPlaceResponse.addAll(rioEventPlaceList);
            }
        }else {
            txtQtdNeighborhood.setText(context.getResources().getString(R.string.all_neighborhood));
            mListEventPlaceResponse.clear();
            mListEventPlaceResponse.addAll(listEventPlaceAux);
        }
        if (activity == null) {
            activity = (ListEventActivity) getActivity();
        }
        updateEventPlaceAdapterFilter(activity.getmSearchText());
    }

    /**
     * A place is added once for each filter whose resource name equals its neighborhood, and
     * places with no neighborhood never match. Example: places A in X, B in Y and C in X, with one
     * filter X, give [A, C]. Since 1 filter differs from 3 places, the label reads 1 plus the
     * singular neighborhood text and [A, C] is returned.
     */
    public List<RioEventPlace> loadData(List<RioEventPlace> mListRioEventPlace, List<Filter> mListFilter) {
        if (listFiltered == null) {
            listFiltered = new ArrayList<RioEventPlace>();
        }
        listFiltered.clear();
        for (int i = 0; i < mListRioEventPlace.size(); i++) {
            RioEventPlace rioEventPlace = mListRioEventPlace.get(i);
            for (Filter filter: mListFilter) {
                if (rioEventPlace.getBairro() != null &&
                        rioEventPlace.getBairro().equals(filter.getResourceName())) {
                    listFiltered.add(rioEventPlace);
                }
            }
        }

        // When the filter count equals the place count, the unfiltered input is returned with the
        // all-neighborhoods label.
        if (mListFilter != null && !mListFilter.isEmpty() && mListFilter.size() != mListRioEventPlace.size()) {
            if (mListFilter.size() == 1) {
                txtQtdNeighborhood.setText(mListFilter.size() + " " + context.getResources().getString(R.string.neighborhood));
            }else{
                txtQtdNeighborhood.setText(mListFilter.size() + " " + context.getResources().getString(R.string.neighborhoods));
            }
            mListRioEventPlace = listFiltered;
        }else{
            txtQtdNeighborhood.setText(context.getResources().getString(R.string.all_neighborhood));
        }
        return mListRioEventPlace;
    }

    /**
     * Hands the search text to the adapter's filter, and onFilterDone then updates the empty view.
     * Needs the adapter created in requestEventPlace.
     */
    public void updateEventPlaceAdapterFilter(String text){
        adapter.getFilter().filter(text);
    }

    @Override
    public void onFilterDone() {
        setupEmptyView(true);
    }
}
