package br.com.qualaro.rio2016.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import br.com.qualaro.rio2016.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer screen with tabs over a ViewPager. The layout holds the TabLayout tabs and the ViewPager
 * viewpager; initUI hands the pager to setupViewPager and then ties the tabs to it.
 */
public abstract class BaseTabbedDrawerActivity extends BaseDrawerActivity {

    protected Toolbar mToolbar;

    TabLayout mTabLayout;
    ViewPager mViewPager;

    /**
     * The pages TabStatePagerAdapter has built and not destroyed yet, by position.
     */
    SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();

    //region Hook Methods

    @Override
    public void initUI() {
        super.initUI();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        setupViewPager(mViewPager);

        mTabLayout.setupWithViewPager(mViewPager);
        // onTabSelected runs before the pager moves, so the page built for the tab can read it.
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                BaseTabbedDrawerActivity.this.onTabSelected(tab.getPosition());
                super.onTabSelected(tab);
            }
        });
    }

    /**
     * Sets the pager's adapter.
     */
    protected void setupViewPager(ViewPager viewPager) {
        //override
    }

    public void onTabSelected(int position) {
        //override
    }

    /**
     * The page of TabStatePagerAdapter at this position.
     */
    public Fragment getItem(int position) {
        return null;
    }

    /**
     * The tab title of TabStatePagerAdapter at this position.
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    //endregion

    //region Tabs

    public Fragment getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }

    public int getCurrentTab() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Colours the app bar behind the toolbar and the tabs.
     */
    public void changeColor(int color) {
        findViewById(R.id.appbar).setBackgroundColor(color);
    }

    public void hideTableLayout() {
        mTabLayout.setVisibility(View.GONE);
    }

    public void setTabsVisible(boolean visible) {
        mTabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A pager that cannot be swiped takes every touch and does nothing with it.
     */
    public void setSwipeEnable(final boolean enable) {
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !enable;
            }
        });
    }

    //endregion

    //region Adapters

    /**
     * Pages added one by one, each with its tab title.
     */
    public static class TabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mTitles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mTitles.add(title);
        }

        public Fragment getFragment(int position) {
            return mFragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    /**
     * One page per day; the activity builds each page (getItem) and names its tab (getPageTitle).
     * The built pages are kept for getRegisteredFragment.
     */
    public class TabStatePagerAdapter extends FragmentStatePagerAdapter {

        private final long[] mDays;

        public TabStatePagerAdapter(FragmentManager fm, long[] days) {
            super(fm);
            mDays = days;
        }

        @Override
        public Fragment getItem(int position) {
            return BaseTabbedDrawerActivity.this.getItem(position);
        }

        @Override
        public int getCount() {
            return mDays.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return BaseTabbedDrawerActivity.this.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mRegisteredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mRegisteredFragments.remove(position);
            super.destroyItem(container, position, object);
        }
    }

    //endregion

}
