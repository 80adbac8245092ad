/*
 * Shows one scrollable tab per schedule day, and each tab is a ScheduleFragment created with that
 * day's timestamp and position. Lists for each day are cached in the shared map in ScheduleHelper.
 * loadData answers from that cache, filtered by the active sport filters, or asks the presenter to
 * fetch the day instead. The presenter's callbacks store the full list and push the filtered list
 * to the fragment registered at that day's position. Selecting a tab sets a one-shot flag so the
 * next fragment built for that position is told to load its items.
 */
package br.com.qualaro.rio2016.games.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseTabbedDrawerActivity;
import br.com.qualaro.rio2016.base.BaseView;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.DateUtils;
import br.com.qualaro.rio2016.webservice.filter.Filter;
import br.com.qualaro.rio2016.webservice.filter.ListFilter;
import br.com.qualaro.rio2016.webservice.schedule.ListSchedule;
import br.com.qualaro.rio2016.webservice.schedule.PlainSchedule;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScheduleActivity extends BaseTabbedDrawerActivity implements ScheduleView, View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result under it means the active
     * filters may have changed.
     */
    public static final int REQUEST_FILTER = 911;

    private SchedulePresenter mPresenter;
    /**
     * Built in setupViewPager over the days array; its pages come from getItem and its titles from
     * getPageTitle.
     */
    TabStatePagerAdapter mTabAdapter;
    /**
     * Active "schedule" filters, read in onCreate and read again after the filter screen returns;
     * an empty list means no filtering.
     */
    ListFilter mListFilter;
    User mUser;
    Handler mHandler = new Handler();
    Runnable mRunTabSelected = null;
    // Schedule days, each at local midnight (UTC-3)
    long[] days = {1470193200000L, 1470279600000L, 1470366000000L, 1470452400000L, 1470538800000L, 1470625200000L, 1470711600000L, 1470798000000L, 1470884400000L, 1470970800000L, 1471057200000L, 1471143600000L, 1471230000000L, 1471316400000L, 1471402800000L, 1471489200000L, 1471575600000L, 1471662000000L, 1471748400000L};
    /**
     * Together with mTabSelected, marks a position whose next fragment from getItem must get
     * arg_load_items; -1 means none is pending.
     */
    boolean mTabWasSeleted = false;
    int mTabSelected = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager2);

        ButterKnife.inject(this);

        mListFilter = Filter.getListActiveFilter("schedule");
        mUser = User.getCurrent(this);
        mPresenter = new SchedulePresenterImpl(this, this);

        AnalyticsUtil.logScreen(this, R.string.screen_schedule);

        initUI();


    }

    /**
     * Returns the day's cached list, filtered, or null when a fetch is started instead; fetched
     * data arrives later through onScheduleLoaded, not through this return value. A reload of true
     * always skips the cache.
     */
    public List<PlainSchedule> loadData(long date, boolean reload) {
        List<PlainSchedule> list = null;
        if (!reload && ScheduleHelper.mMapSchedule.containsKey(date)) {
            // With no filters, the cached list object itself is returned rather than a filtered
            // copy.
            if (mListFilter.isEmpty()) {
                list = ScheduleHelper.mMapSchedule.get(date);
            } else {
                list = new ArrayList<>();
                // Keeps a schedule when its sport id equals any filter's resource id, and the
                // break stops it being added twice when several filters match. For example,
                // filters for sports 3 and 7 keep a sport-7 schedule once and drop a sport-5 one.
                for (PlainSchedule schedule : ScheduleHelper.mMapSchedule.get(date)) {
                    for (Filter filter : mListFilter) {
                        if (schedule.getSportId() == filter.getResourceId()) {
                            list.add(schedule);
                            break;
                        }
                    }
                }
            }
        } else if (reload || !ScheduleHelper.mMapSchedule.containsKey(date)) {
            mPresenter.getSchedule(date);
        }
        return list;
    }

    @Override
    public void initUI() {
        super.initUI();
        setCurrentNavItem(R.id.nav_games);
        changeColor(getResources().getColor(R.color.transparent));
        lockDrawer(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
    }

    @Override
    public void showProgress(BaseView.ProgressType progressType) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onTabSelected(int position) {
        mTabWasSeleted = true;
        mTabSelected = position;
        super.onTabSelected(position);
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        mTabAdapter = new TabStatePagerAdapter(getSupportFragmentManager(), days);
        viewPager.setAdapter(mTabAdapter);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Runs after the adapter is set, so the tab index found refers to the pages just created.
        showCurrentDate();
    }

    private void showCurrentDate() {
        Calendar currentDate = Calendar.getInstance();
        // Midnight in the device's default time zone; a tab is selected only when this equals a
        // days entry exactly, otherwise the current tab stays unchanged.
        long today = DateUtils.setToMidnight(currentDate).getTimeInMillis();
        for (int i = 0; i < days.length; i++) {
            long day = days[i];
            if (today == day) {
                setCurrentTab(i);
                break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_date", days[position]);
        // Only the fragment built for the position just selected gets arg_load_items, and the flag
        // is cleared so later rebuilds of that page don't get it.
        if (mTabWasSeleted && mTabSelected == position) {
            mTabSelected = -1;
            mTabWasSeleted = false;
            bundle.putBoolean("arg_load_items", true);
        }
        bundle.putInt("arg_pos", position);
        return Fragment.instantiate(this, ScheduleFragment.class.getName(), bundle);
    }

    @Override
    public String getPageTitle(int position) {
        // Day of month and short weekday, lower-cased, such as "12-mon".
        return DateUtils.millisToDateString(days[position], "dd-EEE").toLowerCase();
    }

    @Override
    public void onAuthError() {

    }

    @Override
    public void onConnectionFailed() {
        // Only the fragment on the visible tab is told about the failure.
        if (getRegisteredFragment(getCurrentTab()) != null)
            ((ScheduleFragment) getRegisteredFragment(getCurrentTab())).onConnectionFailed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_FILTER:
                    // The new filters must be read before the fragment reloads, so that the reload
                    // sees them.
                    mListFilter = Filter.getListActiveFilter("schedule");
                    if (getRegisteredFragment(getCurrentTab()) != null)
                        ((ScheduleFragment) getRegisteredFragment(getCurrentTab())).loadData(false);
                    break;
            }
        }
    }

    @Override
    public void onScheduleLoaded(long date, ListSchedule listSchedule) {

    }

    @Override
    public void onScheduleLoaded(long date, List<PlainSchedule> listSchedule) {
        // The position comes from the response's date rather than the current tab, since the
        // answer may be for a day other than the visible one.
        final int pos = getDatePosition(date);
        // The full, unfiltered list is cached, so a later filter change can filter it again from
        // loadData without a new request.
        ScheduleHelper.mMapSchedule.put(date, listSchedule);
        if (mListFilter.isEmpty()) {
            if (getRegisteredFragment(pos) != null)
                ((ScheduleFragment) getRegisteredFragment(pos)).updateListSchedule(listSchedule);
        } else {
            List<PlainSchedule> newList = new ArrayList<>();
            for (PlainSchedule schedule : listSchedule) {
                for (Filter filter : mListFilter) {
                    if (schedule.getSportId() == filter.getResourceId()) {
                        newList.add(schedule);
                        break;
                    }
                }
            }
            // If no fragment is registered at that position, the result is only cached.
            if (getRegisteredFragment(pos) != null)
                ((ScheduleFragment) getRegisteredFragment(pos)).updateListSchedule(newList);
        }
    }

    @Override
    public void onScheduleError(long date) {
        int pos = getDatePosition(date);
        if (getRegisteredFragment(pos) != null)
            ((ScheduleFragment) getRegisteredFragment(pos)).onListScheduleError();
    }

    /**
     * Linear search over days; a date not in the array maps to position 0 instead of failing.
     */
    public int getDatePosition(long date) {
        for (int i = 0; i < days.length; i++) {
            if (days[i] == date) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The back arrow set in initUI closes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
