/*
 * Lists either the fixed push-alert toggles or the favorite countries, and saves the user's
 * choices to the current Parse installation. The EXTRA_TYPE extra picks the mode in onCreate, and
 * initUI, initData and onCreateOptionsMenu all branch on it. In country mode the presenter
 * delivers countries asynchronously to onListCountryLoad, which fills the full list mListObject;
 * filterList then copies the matching entries into mListObjectFiltered, the list the adapter
 * shows. Country taps add or remove ISO names in the installation's "channels" array and mirror
 * the saved result in listSubscribedChannels, while general taps flip a boolean field. Each change
 * is saved in the background and is reverted or reported on failure.
 */
package br.com.qualaro.rio2016.setting.alert;

import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.filterArrangement.FilterActivity;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.EmptyLayout;
import br.com.qualaro.rio2016.util.StringUtils;
import br.com.qualaro.rio2016.webservice.country.Country;
import br.com.qualaro.rio2016.webservice.country.ListCountry;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AlertSettingsActivity extends BaseDrawerActivity implements AlertSettingsView,
                                                                         SearchView.OnQueryTextListener,
                                                                         MenuItemCompat.OnActionExpandListener,
                                                                         AlertSettingsAdapter.OnItemClickListener {
    public static final String TAG = "AlertSettingsActivity";
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Values for EXTRA_TYPE; an intent without the extra is treated as TYPE_GENERAL.
     */
    public static final int TYPE_COUNTRY = 0;
    public static final int TYPE_GENERAL = 1;
    /**
     * Adapter positions of the general alert rows, matched in handleGeneralSetting to the
     * installation fields medal, games and sponsor.
     */
    public static final int ALERT_MEDALS = 0;
    public static final int ALERT_GAMES = 1;
    public static final int ALERT_SPONSOR = 2;

    private int mType;

    @InjectView(R.id.empty_layout)
    View mEmptyView;
    @InjectView(R.id.progress_wheel)
    ProgressBar mProgress;
    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.layout_selection)
    LinearLayout mLayoutSelection;
    @InjectView(R.id.select_all)
    TextView mTextViewSelectAll;
    @InjectView(R.id.clear_selection)
    TextView mTextViewClearSelect;

    /**
     * Every country kept by onListCountryLoad, before the search filter is applied; filterList and
     * switchAllItems read it, and it stays empty in general mode.
     */
    List<Object> mListObject = new ArrayList<>();
    /**
     * The list handed to the adapter in initUI, so it is only changed in place with clear and add,
     * never replaced; in general mode it holds the alert strings directly.
     */
    List<Object> mListObjectFiltered = new ArrayList<>();

    EmptyLayout mEmptyLayout;
    AlertSettingsAdapter mAdapter;
    MenuItem mMenuItemSearch;
    SearchView mSearchView;
    private String mSearchText = "";

    private AlertSettingsPresenter mPresenter;

    ParseInstallation mParseInstallation;
    ParseUser mParseUser;
    /**
     * Local copy of the installation's subscribed channels, shared with the adapter to mark
     * checked countries; onItemClick edits it after each successful save, and switchAllItems
     * replaces it.
     */
    List<String> listSubscribedChannels;

    User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_settings);
        //Configure view for all parts that are injected by butterknife
        ButterKnife.inject(this);

        mPresenter = new AlertSettingsPresenterImpl(this, this);
        mUser = User.getCurrent(this);
        // mType must be known before initUI and initData run below, since both branch on it.
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_GENERAL);
        mParseInstallation = ParseInstallation.getCurrentInstallation();
        listSubscribedChannels = mParseInstallation.getList("channels");
        // An installation may have no channels yet; the empty list keeps the adapter and the
        // removal loop in onItemClick from getting null.
        if (listSubscribedChannels == null) listSubscribedChannels = new ArrayList<>();

        if (mType == TYPE_GENERAL) AnalyticsUtil.logScreen(this, R.string.screen_alarms);
        else AnalyticsUtil.logScreen(this, R.string.screen_countries);

        initUI();
        initData();
    }

    /**
     * Adds the search action only in country mode; returning true shows the menu in both modes,
     * and it stays empty for general alerts.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mType != TYPE_GENERAL) {
            getMenuInflater().inflate(R.menu.menu_search, menu);
            mMenuItemSearch = menu.findItem(R.id.search);
            mSearchView = (SearchView) mMenuItemSearch.getActionView();
            MenuItemCompat.setOnActionExpandListener(mMenuItemSearch, this);
            MenuItemCompat.setActionView(mMenuItemSearch, mSearchView);
            mSearchView.setOnQueryTextListener(this);
            mSearchView.setQueryHint(getString(R.string.action_search));
        }
        return true;
    }

    @Override
    public void initUI() {
        super.initUI();

        // Treated as a secondary screen: the drawer is locked and the toolbar shows a back arrow,
        // which onOptionsItemSelected handles by finishing.
        lockDrawer(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
        if (mType == TYPE_COUNTRY) setTitle(getString(R.string.countries_favorite));
        mAdapter = new AlertSettingsAdapter(this, mListObjectFiltered, listSubscribedChannels, mParseInstallation, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is off; the swipe layout is used only for its refreshing indicator in
        // showProgress and hideProgress.
        mSwipeRefreshLayout.setEnabled(false);
        mLayoutSelection.setVisibility(mType == TYPE_COUNTRY ? View.VISIBLE : View.GONE);

        mTextViewSelectAll.setOnClickListener(this);
        mTextViewClearSelect.setOnClickListener(this);

        setupProgress();
    }

    /**
     * Shows the empty view only when nothing passes the filter, hides the spinner, and builds a
     * new EmptyLayout on each call in either the no-connection style or the no-results style.
     */
    public void setupEmptyView(boolean noConnection) {
        mEmptyView.setVisibility(mListObjectFiltered.isEmpty() ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(View.GONE);
        mEmptyLayout =
                new EmptyLayout(this, mEmptyView, noConnection ? EmptyLayout.EmptyViewType.NO_CONNECTION : EmptyLayout.EmptyViewType.GUIDE_NO_RESULTS);
    }

    /**
     * LightingColorFilter multiplies the colour channels by zero and then adds primary_dark, so
     * the indeterminate spinner is drawn in exactly that colour whatever its own tint.
     */
    private void setupProgress() {
        int color = getResources().getColor(R.color.primary_dark);
        mProgress.getIndeterminateDrawable()
                 .setColorFilter(new LightingColorFilter(0xFF000000, color));
    }

    @Override
    public void initData() {
        super.initData();
        // Countries arrive asynchronously through onListCountryLoad, while the
        // general items are local strings.
        if (mType == TYPE_COUNTRY) fetchCountries();
        else {
            // General mode skips mListObject and fills the adapter's list directly, in resource
            // order, which must line up with the ALERT_ positions.
            String[] listItems = getResources().getStringArray(R.array.list_push_settings);
            for (String item : listItems) {
                mListObjectFiltered.add(item);
            }
        }
    }

    /**
     * For PROGRESS_VIEW the large spinner appears only while the list is empty; when rows are
     * already shown, the swipe layout's refresh indicator is used instead, so the rows stay
     * visible.
     */
    @Override
    public void showProgress(BaseView.ProgressType type) {
        switch (type) {
            case PROGRESS_DIALOG:
                onLoadingStart();
                break;
            case PROGRESS_VIEW:
                mEmptyView.setVisibility(View.GONE);
                mProgress.setVisibility(mListObjectFiltered.isEmpty() ? View.VISIBLE : View.GONE);
                mSwipeRefreshLayout.setRefreshing(!mListObjectFiltered.isEmpty());
                break;
            default:
                break;
        }
    }

    @Override
    public void hideProgress() {
        onLoadingFinish();
        setupEmptyView(false);
        mSwipeRefreshLayout.setRefreshing(false);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Rebuilds mListObjectFiltered from mListObject. An empty search keeps every entry; otherwise
     * a country is kept when its normalized, lower-cased name contains the normalized, lower-cased
     * query. If normalize leaves plain letters as they are, the search text "Ita" becomes "ita"
     * and keeps a country named "Italy". The cast to Country holds only in country mode, and
     * callers must notify the adapter afterwards.
     */
    private void filterList() {
        mListObjectFiltered.clear();
        if (mSearchText.isEmpty()) mListObjectFiltered.addAll(mListObject);
        else {
            for (Object object : mListObject) {
                Country country = (Country) object;
                String title = StringUtils.normalize(country.getName())
                        .toLowerCase();
                String query = StringUtils.normalize(mSearchText)
                        .toLowerCase();
                Log.d(TAG, "Title = " + title + " / Query = " + query);
                if (title.contains(query)) mListObjectFiltered.add(object);
            }
        }
        setupEmptyView(false);
    }

    @Override
    public void onListCountryLoad(ListCountry listCountry) {
        // Drops countries missing an ISO name, a name or a flag. After a removal the index steps
        // back by one so the element that slid into slot i is checked too: removing index 2 moves
        // the old index 3 to 2, which the next pass then examines.
        for (int i = 0; i < listCountry.size(); i++)
            if (listCountry.get(i)
                    .getIsoName() == null || listCountry.get(i)
                    .getName() == null || listCountry.get(i)
                    .getFlag() == null) {
                listCountry.remove(i);
                i--;
            }
        // Sorting uses the natural ordering of the list's elements; the full list is then
        // replaced, filtered again with the current search text, and the adapter refreshed.
        Collections.sort(listCountry);
        mListObject.clear();
        mListObject.addAll(listCountry);
        filterList();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListCountryError() {
        setupEmptyView(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void fetchCountries() {
        mPresenter.getListCountry();
    }

    @Override
    public void onAuthError() {}

    /**
     * Pairs a toast with the no-connection style of empty layout; the empty view itself appears
     * only if no rows are listed.
     */
    @Override
    public void onConnectionFailed() {
        Toast.makeText(this, R.string.message_no_connection, Toast.LENGTH_LONG)
                .show();
        setupEmptyView(true);
    }

    /**
     * Starts FilterActivity in schedule mode for a result under request code 911; onActivityResult
     * only passes results on to the superclass.
     */
    private void openFilter() {
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra(FilterActivity.EXTRA_FILTER_TYPE, FilterActivity.FILTER_TYPE_SCHEDULE);
        startActivityForResult(intent, 911);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Filters on every keystroke; returning false leaves the SearchView's default handling in
     * place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        onSearch(newText);
        return false;
    }

    private void onSearch(String newText) {
        mSearchText = newText;
        filterList();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        Log.d(TAG, "onMenuItemActionExpand");
        return true;
    }

    /**
     * Collapsing the search clears the query so the full list comes back, then hides the keyboard;
     * returning true lets the collapse go ahead.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        setClosedSearchView();
        Log.d(TAG, "onMenuItemActionCollapse");
        return true;
    }

    public void setClosedSearchView() {
        onSearch("");
        hideKeyboard();
        mSearchView.setIconified(true);
    }

    /**
     * A country tap changes the installation's channels and saves them in the background behind a
     * loading indicator. listSubscribedChannels changes only after the save succeeds; on failure
     * the unsaved channels change is reverted and the adapter redrawn, so the row shows its saved
     * state again. In general mode the tap passes the row position to handleGeneralSetting.
     */
    @Override
    public void onItemClick(final int position, Object object, final boolean checked) {
        if (mType == TYPE_COUNTRY) {
            onLoadingStart();
            final Country country = (Country) object;
            // addUnique avoids a duplicate ISO name when a country is checked again, and removeAll
            // drops every copy when it is unchecked.
            if (checked) mParseInstallation.addUnique("channels", country.getIsoName());
            else mParseInstallation.removeAll("channels", Arrays.asList(country.getIsoName()));
            mParseInstallation.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    onLoadingFinish();
                    if (e == null) {
                        // Finds the index of the unchecked ISO name in the local copy and removes
                        // that entry, so the adapter's marks match the saved channels.
                        if (!checked) {
                            int pos = 0;
                            for (int i = 0; i < listSubscribedChannels.size(); i++) {
                                pos = i;
                                if (country.getIsoName()
                                        .equals(listSubscribedChannels.get(i))) break;
                            }
                            listSubscribedChannels.remove(pos);
                        } else listSubscribedChannels.add(country.getIsoName());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mParseInstallation.revert("channels");
                        toast(R.string.message_fail);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            handleGeneralSetting(position);
        }
    }

    /**
     * Flips the boolean field that matches the row position; getBoolean yields false for a field
     * never set, so the first tap on a row stores true. A position outside the three ALERT_ values
     * changes nothing but still saves. On failure revert() discards every unsaved installation
     * change and the adapter is redrawn; on success nothing else is updated here.
     */
    public void handleGeneralSetting(int position) {
        switch (position) {
            case ALERT_MEDALS:
                mParseInstallation.put("medal", !mParseInstallation.getBoolean("medal"));
                break;
            case ALERT_GAMES:
                mParseInstallation.put("games", !mParseInstallation.getBoolean("games"));
                break;
            case ALERT_SPONSOR:
                mParseInstallation.put("sponsor", !mParseInstallation.getBoolean("sponsor"));
                break;
        }
        mParseInstallation.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                Log.d(TAG, "Save success " + (e == null));
                if (e != null) {
                    mParseInstallation.revert();
                    toast(R.string.message_fail);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Handles the select-all and clear links wired in initUI; other ids go to the base class.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all:
                switchAllItems(true);
                break;
            case R.id.clear_selection:
                switchAllItems(false);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Subscribes to or unsubscribes from every loaded country at once, reading mListObject, so
     * countries hidden by the current search are included too. Unlike a single tap, a failed save
     * is not reverted here and only shows a toast; on success the local copy is re-read from the
     * installation and handed to the adapter.
     */
    public void switchAllItems(final boolean active) {
        List<String> listItems = new ArrayList<>();
        for (Object object : mListObject) {
            final Country country = (Country) object;
            listItems.add(country.getIsoName());
        }
        if (active) mParseInstallation.addAllUnique("channels", listItems);
        else mParseInstallation.removeAll("channels", listItems);
        onLoadingStart();
        mParseInstallation.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                onLoadingFinish();
                Log.d(TAG, "Save success " + (e == null));
                if (e != null) {
                    toast(R.string.message_fail);
                } else {
                    listSubscribedChannels = mParseInstallation.getList("channels");
                    mAdapter.updateSelectedChannels(listSubscribedChannels);
                }
            }

        });
    }

}
