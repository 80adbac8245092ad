/*
 * Hosts the guide screens of one category in a view pager and passes the search box text to the
 * list on screen. The category arrives as an intent extra. setupViewPager turns it into tabs: a
 * single sport tab with the tab layout hidden, or an event tab and a place tab in the order set by
 * orderBy. Each query change is stored and sent to the visible fragment of the current tab.
 * Closing the search sends an empty query. FragmentSportCariocas reads the stored text back to
 * refilter after it reloads.
 */
package br.com.qualaro.rio2016.listEvent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseTabbedDrawerActivity;
import br.com.qualaro.rio2016.enums.GuideCategory;

/**
 * Activity class for Guide Rio
 */
public class ListEventActivity extends BaseTabbedDrawerActivity
        implements SearchView.OnQueryTextListener, MenuItemCompat.OnActionExpandListener {

    private static final String TAG = ListEventActivity.class.getSimpleName();

    public static final int REQUEST_FILTER_GUIDE_RIO = 601;

    TabAdapter mTabAdapter;
    private GuideCategory mGuideCategory;
    MenuItem mMenuItemSearch;
    SearchView mSearchView;
    /**
     * The last text given to onSearch. It becomes "" when the search view is closed.
     */
    private String mSearchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);

        Bundle extra = getIntent().getExtras();
        // The "category" extra must be present; everything below uses it.
        mGuideCategory = (GuideCategory) extra.getSerializable("category");

        initData();
        initUI();
    }

    @Override
    public void initUI() {
        super.initUI();
        setCurrentNavItem(R.id.nav_guide_rio);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        super.setupViewPager(viewPager);

        mTabAdapter = new BaseTabbedDrawerActivity.TabAdapter(getSupportFragmentManager());

        // With orderBy 2, places take tab 0 and events tab 1; with orderBy 1 it is the reverse.
        // Any other value adds no tabs.
        if (mGuideCategory == GuideCategory.SPORTS) {
            mTabAdapter.addFragment(FragmentSportCariocas.newInstance(0, mGuideCategory), getString(mGuideCategory.title1));
            hideTableLayout();
        } else if (mGuideCategory.orderBy == 1) {
            mTabAdapter.addFragment(FragmentListEvent.newInstance(0, mGuideCategory), getString(mGuideCategory.title1));
            mTabAdapter.addFragment(FragmentListEventPlace.newInstance(1, mGuideCategory), getString(mGuideCategory.title2));
        } else if (mGuideCategory.orderBy == 2){ // place
            mTabAdapter.addFragment(FragmentListEventPlace.newInstance(0, mGuideCategory), getString(mGuideCategory.title2));
            mTabAdapter.addFragment(FragmentListEvent.newInstance(1, mGuideCategory), getString(mGuideCategory.title1));
        }

        String title = getString(mGuideCategory.name);
        // Upper-cases only the first character, so "praia" becomes "Praia". The name must not be
        // empty.
        title = Character.toString(title.charAt(0)).toUpperCase() + title.substring(1);

        getSupportActionBar().setTitle(title);

        viewPager.setAdapter(mTabAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        mMenuItemSearch = menu.findItem(R.id.search);
        mSearchView = (SearchView) mMenuItemSearch.getActionView();

        MenuItemCompat.setOnActionExpandListener(mMenuItemSearch, this);

        MenuItemCompat.setActionView(mMenuItemSearch, mSearchView);

        mSearchView.setOnQueryTextListener(this);
        mSearchView.setQueryHint(getString(R.string.action_search));

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke. Returning false leaves the SearchView's default handling in
        // place.
        onSearch(newText);
        return false;
    }

    private void onSearch(String query) {
        mSearchText = query;

        // Only a fragment that is both of a known list type and visible gets the query. Otherwise
        // only mSearchText is updated.
        Fragment fragment = mTabAdapter.getFragment(getCurrentTab());
        if (fragment instanceof FragmentListEvent && fragment.isVisible()) {
            FragmentListEvent fragmentListEvent = (FragmentListEvent) fragment;
            fragmentListEvent.filterEventAdapterFilter(query);
        } else if (fragment instanceof FragmentSportCariocas && fragment.isVisible()) {
            FragmentSportCariocas fragmentSportCariocas = (FragmentSportCariocas) fragment;
            fragmentSportCariocas.updateSportAdapterFilter(query);
        }else if (fragment instanceof FragmentListEventPlace && fragment.isVisible()) {
            FragmentListEventPlace fragmentListEventPlace = (FragmentListEventPlace) fragment;
            fragmentListEventPlace.updateEventPlaceAdapterFilter(query);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search item expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        setClosedSearchView();
        return true;
    }

    public void setClosedSearchView() {
        // Sends an empty query to clear the filter, then hides the keyboard and collapses the view
        // back to its icon.
        onSearch("");
        hideKeyboard();

        mSearchView.setIconified(true);
    }

    /**
     * Read by FragmentSportCariocas after a reload, to refilter with the current query.
     */
    public String getmSearchText() {
        return mSearchText;
    }
}
