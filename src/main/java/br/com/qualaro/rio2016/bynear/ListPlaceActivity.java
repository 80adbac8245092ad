/*
 * Shows nearby places as a map with a sliding list panel. Views are bound in onCreate, then initUI
 * sets up the map, the Google API client, the favorites switch, the panel and the adapter. A
 * location fix in gotLocation sets the reference point and asks the presenter for places around
 * it. A loaded list is copied into mPlaces. Every change then runs the same order: filterList
 * rebuilds mPlacesFiltered from the search text and the favorites switch, and
 * calcPlacesDistAndNotifyAdapter sets distances, re-sorts, refreshes the adapter and rebuilds the
 * markers. Filtering must come first because every later step reads only the filtered list.
 */
package br.com.qualaro.rio2016.bynear;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseMapDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.preferences.PrefManager;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.LinearLayoutManagerWithSmoothScroller;
import br.com.qualaro.rio2016.util.LocationUtils;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.webservice.bynear.ListPlaceObject;
import br.com.qualaro.rio2016.webservice.bynear.PlaceObject;
import br.com.qualaro.rio2016.webservice.bynear.near.NearPlace;
import br.com.qualaro.rio2016.webservice.bynear.rio.RioPlace;
import br.com.qualaro.rio2016.webservice.favorite.Favorite;
import br.com.qualaro.rio2016.webservice.favorite.ListFavorite;
import br.com.qualaro.rio2016.webservice.schedule.place.Place;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the listener for the panel, list rows, search view and
 * favorites switch, so each of those callbacks ends in the same filter-and-redraw path.
 */
public class ListPlaceActivity extends BaseMapDrawerActivity implements
        ListPlaceView,
        GoogleApiClient.OnConnectionFailedListener,
        SlidingUpPanelLayout.PanelSlideListener,
        ListPlaceAdapter.OnItemClickListener,
        View.OnClickListener,
        SearchView.OnQueryTextListener,
        MenuItemCompat.OnActionExpandListener,
        CompoundButton.OnCheckedChangeListener {

    public final static String TAG = "ListPlaceActivity";
    public final static int REQUEST_CODE_CHECKIN = 123;

    /**
     * Fraction of the panel height used as the anchor point. onPanelSlide also treats it as an
     * upper limit and snaps back to ANCHORED when the slide offset passes 0.6.
     */
    private static final float DEFAULT_ANCHOR = 0.6f;

    private static final LatLngBounds BOUNDS_GREATER_SAO_PAULO = new LatLngBounds(
            new LatLng(-25.144475, -52.437326), new LatLng(-19.984302, -44.369250));

    @InjectView(R.id.empty_layout)
    View mEmptyView;

    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;

    @InjectView(R.id.sliding_layout)
    SlidingUpPanelLayout mLayoutPanel;

    @InjectView(R.id.header_drag_view)
    LinearLayout mHeaderDragView;

    @InjectView(R.id.linearTop)
    LinearLayout mLinearFilter;

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    ListPlaceAdapter mAdapter;

    MenuItem mMenuItemSearch;
    SearchView mSearchView;

    @InjectView(R.id.switch_favorites)
    SwitchCompat mSwitchFavorites;

    User mUser;
    PrefManager mPrefManager;

    protected GoogleApiClient mGoogleApiClient;

    /**
     * Markers on the map, passed to UpdateMarkersTask on every redraw together with the new place
     * list.
     */
    Map<String, Marker> mMapMarkers = new HashMap<String, Marker>();
    ListFavorite mListFavorites = new ListFavorite();

    /**
     * The full result of the last load. filterList only reads from it and never changes it.
     */
    ListPlaceObject mPlaces = new ListPlaceObject();
    /**
     * Handed to the adapter in initUI. The code below only clears, refills and sorts this same
     * instance, then notifies the adapter, rather than assigning a new list.
     */
    ListPlaceObject mPlacesFiltered = new ListPlaceObject();

    int mHeaderViewHeight = 0;
    int mPanelViewHeight = 0;

    Place mLongClickPlace = null;

    EmptyLayout mEmptyLayout;

    /**
     * Set by gotLocation or by a map tap. While it is null, no distances are computed and
     * fetchPlaces sends no request.
     */
    LatLng mCurrentLatLng = null;

    private ListPlacePresenter mPresenter;

    /**
     * Starts empty, so filterList applies only the favorites switch until the user types. It must
     * not be null, because filterList calls isEmpty and normalize on it.
     */
    private String mSearchText = "";

    /**
     * Replaced in onCreate by the saved preference, and saved again each time a signed-in user
     * flips the switch.
     */
    boolean mFilterFavorite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_place);
        // Injection must come before initUI, which uses bound views such as mSwitchFavorites and
        // mLayoutPanel.
        ButterKnife.inject(this);

        mPresenter = new ListPlacePresenterImpl(this, this);
        mPrefManager = PrefManager.getDefault(this);
        mUser = User.getCurrent(this);
        // In this class, mListFavorites is filled only here, so isFavorite compares against the
        // favorites that existed when the activity was created.
        mListFavorites.addAll(Favorite.getList());
        // getOr(false) supplies the default when no preference has been saved yet.
        mFilterFavorite = mPrefManager.getBoolean(PrefManager.KEY_FILTER_FAVORITE).getOr(false);

        AnalyticsUtil.logScreen(this, R.string.screen_by_near);

        // initUI creates the adapter and configures the panel that later list, search and switch
        // callbacks rely on.
        initUI();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        mMenuItemSearch = menu.findItem(R.id.search);
        mSearchView = (SearchView) mMenuItemSearch.getActionView();
        // Expanding the search item runs onMenuItemActionExpand, which opens the panel fully.
        // Collapsing it runs setClosedSearchView, which clears the search.
        MenuItemCompat.setOnActionExpandListener(mMenuItemSearch, this);
        MenuItemCompat.setActionView(mMenuItemSearch, mSearchView);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint(getString(R.string.action_search));

        return true;
    }

    @Override
    public void initUI() {
        super.initUI();

        setCurrentNavItem(R.id.nav_near);

        // mMap is used a few lines below for the info window adapter, so the map has to be set up
        // first.
        setUpMapIfNeeded();

        // enableAutoManage ties the client to this activity's lifecycle and sends unresolved
        // connection errors to onConnectionFailed(ConnectionResult).
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, 0, this).addApi(Places.GEO_DATA_API)
                .build();

        // The saved state is applied before the listener is attached, so restoring it does not run
        // onCheckedChanged.
        mSwitchFavorites.setChecked(mFilterFavorite);
        mSwitchFavorites.setOnCheckedChangeListener(this);

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default info window frame, so getInfoContents supplies
                // only the inner view.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Builds a fresh view for each marker shown, filled with the marker's title and
                // snippet.
                View v = getLayoutInflater().inflate(R.layout.info_window, null);
                String title = marker.getTitle();
                String subtitle = marker.getSnippet();

                TextView textViewTitle = (TextView) v.findViewById(R.id.texview_name);
                TextView textViewSubtitle = (TextView) v.findViewById(R.id.textview_address);

                textViewTitle.setText(title);
                textViewSubtitle.setText(subtitle);

                return v;
            }
        });

        // Built over mPlacesFiltered, which is still empty at this point.
        mAdapter = new ListPlaceAdapter(this, mPlacesFiltered, this);

        // The panel stays collapsed until a list loads, and onListPlaceLoad then anchors it.
        mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        mLayoutPanel.setPanelSlideListener(this);
        mLayoutPanel.setCoveredFadeColor(getResources().getColor(R.color.transparent));
        mLayoutPanel.setShadowHeight(0);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this));
        mRecyclerView.setAdapter(mAdapter);
        mLinearFilter.setVisibility(View.GONE);

        // Keep track of the measured panel height
        mLayoutPanel.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mPanelViewHeight = mLayoutPanel.getMeasuredHeight();
                    }
                });

        // Keep track of the measured header height
        mHeaderDragView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mHeaderViewHeight = mHeaderDragView.getMeasuredHeight();
                    }
                });

        setupProgress();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        super.onInfoWindowClick(marker);

        // Passes the tapped marker's coordinates to openPlace, which hands them to an external
        // viewer.
        double lat = marker.getPosition().latitude;
        double lng = marker.getPosition().longitude;
        openPlace(lat, lng);
    }

    private void setupProgress() {
        int color = getResources().getColor(R.color.primary_dark);
        // LightingColorFilter multiplies each color channel by the BLACK multiplier, which is
        // zero, and then adds color. The spinner is therefore drawn entirely in primary_dark,
        // whatever its own colors.
        mProgress
                .getIndeterminateDrawable().setColorFilter(
                        new LightingColorFilter(Color.BLACK, color));
    }


    public void setupEmptyView() {
        // Checks only the filtered list, so a search or favorites filter with no matches shows the
        // empty state even when mPlaces has entries.
        mEmptyView.setVisibility(mPlacesFiltered.isEmpty() ? View.VISIBLE : View.GONE);
        this.mEmptyLayout = new EmptyLayout(this, mEmptyView, EmptyLayout.EmptyViewType.PLACE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void showLocation(Location location) {
        super.showLocation(location);
    }

    @Override
    public void showProgress(BaseView.ProgressType type) {
        // PROGRESS_DIALOG uses the inherited loading indicator and PROGRESS_VIEW uses the inline
        // wheel. Any other value does nothing.
        switch (type) {
            case PROGRESS_DIALOG:
                onLoadingStart();
                break;
            case PROGRESS_VIEW:
                mProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void hideProgress() {
        // Both indicators are cleared whichever one was shown, so a single call undoes either
        // branch of showProgress.
        onLoadingFinish();
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG,
                "onConnectionFailed: ConnectionResult.getErrorCode() = "
                        + connectionResult.getErrorCode());

        Toast.makeText(this,
                "Could not connect to Google API Client: Error "
                        + connectionResult.getErrorCode(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed() {
        toast(R.string.message_no_connection);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);

        // A tap moves the reference point, but distances and places are not recomputed until the
        // next location fix or list change.
        mCurrentLatLng = latLng;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onListPlaceLoad(ListPlaceObject list) {
        // mPlaces keeps its own instance, and the loaded entries are copied into it.
        mPlaces.clear();
        mPlaces.addAll(list);
        // Runs before the distance step because distances, sorting, adapter refresh and markers
        // all work on mPlacesFiltered.
        filterList();

        calcPlacesDistAndNotifyAdapter();
        setupEmptyView();

        // Each load opens the panel to the 0.6 anchor so the list becomes visible.
        mLayoutPanel.setAnchorPoint(DEFAULT_ANCHOR);
        mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    private void filterList() {
        // Rebuilt from scratch on each call, so the result depends only on mPlaces, mSearchText
        // and mFilterFavorite at that moment.
        mPlacesFiltered.clear();

        // With no query, the favorites switch alone decides.
        if (mSearchText.isEmpty()) {
            if (!mFilterFavorite) {
                mPlacesFiltered.addAll(mPlaces);
            } else {
                for (PlaceObject placeObject : mPlaces) {

                    if (isFavorite(placeObject)) {
                        mPlacesFiltered.add(placeObject);
                    }
                }
            }
        } else {

            for (PlaceObject placeObject : mPlaces) {

                // Name, region and query all pass through StringUtils.normalize and are
                // lower-cased. A place matches when either field contains the query. For example,
                // query "Bar" becomes "bar" and matches the name "Barra". A null name or region is
                // treated as an empty string.
                String title = placeObject.getName() == null ? "" : StringUtils.normalize(
                        placeObject.getName()).toLowerCase();
                String subtitle = placeObject.getRegion() == null ? "" : StringUtils.normalize(
                        placeObject.getRegion()).toLowerCase();

                String query = StringUtils.normalize(mSearchText).toLowerCase();

                Log.d(TAG, "Title = " + title + " / Subtitle = " + subtitle + " / Query = " + query);

                if (title.contains(query) || subtitle.contains(query)) {
                    // The favorites switch also narrows text matches, so both filters apply
                    // together.
                    if (!mFilterFavorite) {
                        mPlacesFiltered.add(placeObject);
                    } else {
                        if (isFavorite(placeObject)) {
                            mPlacesFiltered.add(placeObject);
                        }
                    }
                }
            }
        }

        // Uses PlaceObject's natural ordering. The list is sorted again after distances are
        // updated.
        Collections.sort(mPlacesFiltered);
    }

    /**
     * A near place matches a favorite by name against its title, a Rio place by id, and any other
     * type matches none.
     */
    private boolean isFavorite(PlaceObject placeObject) {
        // Each check scans mListFavorites from the start, so filtering with the switch on costs
        // roughly places times favorites comparisons.
        if (placeObject.getType() == PlaceObject.TYPE_NEAR) {
            NearPlace itemNearPlace = (NearPlace) placeObject.getObject();

            for (Favorite favorite : mListFavorites) {
                if (itemNearPlace.getName().equals(favorite.getTitle())) {
                    return true;
                }
            }
        } else if (placeObject.getType() == PlaceObject.TYPE_RIO) {
            RioPlace itemRioPlace = (RioPlace) placeObject.getObject();

            for (Favorite favorite : mListFavorites) {
                if (itemRioPlace.getId().equals(favorite.getFavoriteId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onListPlaceError() {


    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Any offset past 0.6 asks for ANCHORED. For example, an offset of 0.75 sends the panel
        // back to the 0.6 anchor.
        if (slideOffset > DEFAULT_ANCHOR) {
            mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }

        Log.i(TAG, "onPanelSlide, offset " + slideOffset);
    }

    @Override
    public void onPanelExpanded(View panel) {
        Log.i(TAG, "onPanelExpanded");
    }

    @Override
    public void onPanelCollapsed(View panel) {
        Log.i(TAG, "onPanelCollapsed");
    }

    @Override
    public void onPanelAnchored(View panel) {
        Log.i(TAG, "onPanelAnchored");
    }

    @Override
    public void onPanelHidden(View panel) {
        Log.i(TAG, "onPanelHidden");
    }

    @Override
    public void onBackPressed() {
        // Back first drops an expanded or anchored panel to COLLAPSED. The activity handles back
        // normally only in any other panel state, or when there is no panel.
        if (mLayoutPanel != null) {
            if (mLayoutPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                    || mLayoutPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(int position, PlaceObject place) {
        // Anchors the panel and scrolls the tapped row into view, then passes the place's
        // coordinates to setMapLocation.
        mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        mRecyclerView.smoothScrollToPosition(position);

        setMapLocation(place.getLat(), place.getLng());
        hideKeyboard();
    }

    public void openPlace(double lat, double lng) {
        // Builds a geo URI with a 0,0 center and the coordinates as the query. For example, lat
        // 10.5 and lng -20.25 give geo:0,0?q=10.5,-20.25.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("geo:0,0?q=" + lat + "," + lng));
        startActivity(intent);
    }

    public void fetchPlaces() {
        // Without a reference point no request is made. A null fix in gotLocation with no earlier
        // map tap therefore sends nothing.
        if (mCurrentLatLng != null) {
            mPresenter.getListNearPlace(mCurrentLatLng.latitude, mCurrentLatLng.longitude);
        }
    }

    @Override
    public void gotLocation(Location location) {
        super.gotLocation(location);

        // A null location keeps the previous point, which may come from an earlier fix or a map
        // tap.
        if (location != null) {
            mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }

        // Distances for the list already shown are refreshed before the presenter is asked for
        // places around the new point.
        calcPlacesDistAndNotifyAdapter();
        fetchPlaces();
    }

    public void calcPlacesDistAndNotifyAdapter() {
        // Only filtered places get a distance. Places hidden by the filter keep their old value
        // until they are shown again and this runs.
        if (mCurrentLatLng != null) {
            for (PlaceObject place : mPlacesFiltered) {
                LatLng latLng = new LatLng(place.getLat(), place.getLng());
                double dist = LocationUtils.getDistanceBetween2Points(mCurrentLatLng, latLng);
                place.setDistance(dist);
            }
        }

        // Re-sorts even without a reference point, so the order reflects the current filter
        // result.
        Collections.sort(mPlacesFiltered);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // Markers are requested for exactly the filtered places on every call, keeping the map in
        // step with the list's contents.
        addMapMarkers();
    }

    Marker mMarker;

    private void addMapMarkers() {
        List<JSONObject> listObject = new ArrayList<JSONObject>();

        for (int i = 0; i < mPlacesFiltered.size(); i++) {
            PlaceObject place = mPlacesFiltered.get(i);
            // Joins latitude, longitude and name with "|", for example "1.5|2.5|Cafe". Two places
            // get the same id only when all three parts match.
            String id = String.valueOf(place.getLat()) + "|"
                    + String.valueOf(place.getLng()) + "|" + place.getName();
            try {
                JSONObject object = new JSONObject();
                object.put("id", id);
                object.put("lat", place.getLat());
                object.put("lng", place.getLng());
                object.put("title", place.getName());
                object.put("snippet", place.getRegion());

                // Type 2 places carry a remote pin image, the others a local resource
                if (place.getType() == PlaceObject.TYPE_SPONSOR) {
                    object.put("pin_url", place.getPin());
                } else {
                    object.put("pin", place.getResourcePin());
                }

                listObject.add(object);

            } catch (JSONException e) {
                // A JSONException drops only that place, and the rest are still sent to the task.
                e.printStackTrace();
            }
        }

        // Marker drawing is handed to UpdateMarkersTask with the map, the existing marker map and
        // one JSON object per filtered place.
        new UpdateMarkersTask(this, getMap(), mMapMarkers, listObject, new UpdateMarkersTask.OnMarkersLoadedListener() {

            @Override
            public void onMarkersLoaded(Map<String, Marker> mapMarkers) {
                // Leaves mMarker holding the last entry in the map's iteration order.
                for (Map.Entry<String, Marker> entry : mapMarkers.entrySet()) {
                    mMarker = entry.getValue();
                }
            }
        }).execute();
    }

    private void onSearch(String newText) {
        // Each keystroke re-filters, recomputes distances and rebuilds markers for the whole list.
        mSearchText = newText;
        filterList();
        calcPlacesDistAndNotifyAdapter();

        // The panel is forced fully open so the results stay visible while typing.
        if (mLayoutPanel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling. Filtering has already
        // happened on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        onSearch(newText);
        return false;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Log.d(TAG, "onMenuItemActionExpand");

        mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        // Returning true lets the search action view expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        setClosedSearchView();
        Log.d(TAG, "onMenuItemActionCollapse");
        return true;
    }

    public void setClosedSearchView() {
        // onSearch("") drops the text filter but also sets the panel to EXPANDED. The ANCHORED
        // call below overrides that.
        onSearch("");
        hideKeyboard();
        mSearchView.setIconified(true);

        mLayoutPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The favorites filter needs a signed-in user. Without one, the switch is turned back off
        // with its listener detached, so setChecked(false) does not re-enter this method.
        mUser = getCurrentUser();
        if (mUser == null) {
            mSwitchFavorites.setOnCheckedChangeListener(null);
            mSwitchFavorites.setChecked(false);
            mSwitchFavorites.setOnCheckedChangeListener(this);
        } else {
            mFilterFavorite = isChecked;
            // Saved so that onCreate restores the choice next time.
            mPrefManager.getBoolean(PrefManager.KEY_FILTER_FAVORITE).put(mFilterFavorite).commit();

            // Same order as a newly loaded list: filter, then distances and markers, then the
            // empty view, which reads the filtered size.
            filterList();
            calcPlacesDistAndNotifyAdapter();
            setupEmptyView();
        }
    }

}
