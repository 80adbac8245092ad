/*
 * Shows either the privacy policy or the terms as a single page inside the tabbed drawer base.
 * onCreate chooses between them by whether the launching intent has the EXTRA_IS_PRIVACY key. That
 * flag then picks the logged screen name, the title set in initUI and the string handed to
 * LegalFragment in setupViewPager. It is set before initUI runs, because initUI reads it for the
 * title.
 */
package br.com.qualaro.rio2016.legal;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseTabbedDrawerActivity;
import br.com.qualaro.rio2016.util.AnalyticsUtil;

import butterknife.ButterKnife;

public class LegalActivity extends BaseTabbedDrawerActivity{
    public static final String EXTRA_IS_PRIVACY = "extra_type";
    private boolean mIsPrivacy = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_viewpager);
        ButterKnife.inject(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // Only the key's presence matters and its value is never read, so an extra set to
            // false still selects the privacy page.
            if (getIntent().getExtras().containsKey(EXTRA_IS_PRIVACY)) {
                mIsPrivacy = true;
            }
        }

        AnalyticsUtil.logScreen(this, mIsPrivacy ? R.string.screen_privacy_police : R.string.screen_terms);

        initUI();
    }


    @Override
    public void initUI() {
        super.initUI();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);

        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();

        setTitle(mIsPrivacy ? R.string.tab_policy : R.string.tab_terms);
        lockDrawer(true);
        // Clearing the scroll flags keeps the toolbar fixed instead of letting it scroll away with
        // the content.
        params.setScrollFlags(0);
        mToolbar.setLayoutParams(params);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;

        int id = item.getItemId();

        // Only the privacy page closes itself on the home arrow; the terms page leaves home to the
        // base class.
        if (mIsPrivacy && id == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        BaseTabbedDrawerActivity.TabAdapter adapter = new BaseTabbedDrawerActivity.TabAdapter(getSupportFragmentManager());
        // Only one page is added, and below its tab strip is turned off and swiping is disabled.
        adapter.addFragment(LegalFragment.newInstance(getString(mIsPrivacy ? R.string.url_policy : R.string.url_terms)), getString(R.string.tab_terms));
        viewPager.setAdapter(adapter);
        setTabsVisible(false);
        setSwipeEnable(false);
    }

}
