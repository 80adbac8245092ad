/*
 * Wraps each screen in a navigation drawer. The overridden setContentView loads the drawer layout,
 * inflates the screen's own layout into its content frame and wires the menu to openScreen.
 * onPostCreate then decides between the drawer toggle and a plain Up arrow, and it does so from
 * what the screen set in onCreate. The back and home handling close the drawer or pass on to
 * BaseActivity, and one yes/no dialog at a time is kept in mDialog.
 */
package br.com.qualaro.rio2016.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.bynear.ListPlaceActivity;
import br.com.qualaro.rio2016.games.GamesActivity;
import br.com.qualaro.rio2016.guideCategory.GuideCategoryRioActivity;
import br.com.qualaro.rio2016.news.list.ListNewsActivity;
import br.com.qualaro.rio2016.setting.ActivitySetting;

/**
 * Screen inside the navigation drawer. setContentView puts the screen's layout into the drawer's
 * content, and the drawer's items open the app's top-level screens.
 */
public abstract class BaseDrawerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned only in setContentView(int), so any drawer method that runs before the layout is
     * set would find them null.
     */
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;

    /**
     * Only set for screens without Up: their home button opens the drawer.
     */
    ActionBarDrawerToggle mDrawerToggle;

    /**
     * Holds the last dialog shown, so that a new one or dismissDialog can close it.
     */
    private AlertDialog mDialog;

    //region Layout

    @Override
    public void setContentView(int layoutResID) {
        // The drawer layout becomes the activity's view, and the screen's layout goes inside it
        // rather than replacing it.
        super.setContentView(R.layout.activity_base_drawer);

        FrameLayout content = (FrameLayout) findViewById(R.id.drawer_content);
        // attachToRoot true adds the inflated layout straight into drawer_content.
        getLayoutInflater().inflate(layoutResID, content, true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        // The drawer is closed before the screen changes, so it is not left open when the user
        // comes back.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                openScreen(item.getItemId());
                return true;
            }
        });
    }

    /**
     * Runs after the screen's onCreate, so a screen that set Up in initUI keeps its arrow.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        // The Up bit is tested on the action bar's display options. A screen that enabled Up in
        // initUI has the bit set and keeps its back arrow, and its home tap goes back through
        // BaseActivity. Any other screen gets the drawer toggle.
        if ((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) == 0) {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
            mDrawerLayout.setDrawerListener(mDrawerToggle);
            // The home button must be shown for the toggle's drawer icon to appear there.
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Makes the icon match the drawer's current open or closed state.
            mDrawerToggle.syncState();
        }
    }

    //endregion

    //region Drawer

    /**
     * The screen of the drawer item; the screen already shown is not opened again.
     */
    private void openScreen(int itemId) {
        // An item id not listed below leaves this null, so nothing opens.
        Class<?> screen = null;
        switch (itemId) {
            case R.id.nav_games:
                screen = GamesActivity.class;
                break;
            case R.id.nav_guide_rio:
                screen = GuideCategoryRioActivity.class;
                break;
            case R.id.nav_news:
                screen = ListNewsActivity.class;
                break;
            case R.id.nav_near:
                screen = ListPlaceActivity.class;
                break;
            case R.id.nav_settings:
                screen = ActivitySetting.class;
                break;
        }

        // Compares with the exact runtime class, so tapping the current screen's item only closes
        // the drawer.
        if (screen != null && screen != getClass()) {
            startActivity(new Intent(this, screen));
        }
    }

    public void setCurrentNavItem(int menuItemId) {
        mNavigationView.setCheckedItem(menuItemId);
    }

    /**
     * A locked drawer stays closed: it does not open by swiping.
     */
    public void lockDrawer(boolean lock) {
        mDrawerLayout.setDrawerLockMode(lock ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the toggle exists it takes the home tap and opens or closes the drawer; other
        // items, or screens with Up, go to BaseActivity.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only leaves the screen when the drawer is closed.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        //override
    }

    //endregion

    //region Actions

    /**
     * The buttons do not close the dialog by themselves: the listeners call dismissDialog.
     */
    public void showDialogWithCallback(String title, String message, String positiveLabel,
                                       View.OnClickListener onPositive, View.OnClickListener onNegative) {
        // Closes the dialog still shown before its reference is replaced.
        dismissDialog();

        // The builder gets null listeners because the real ones are set on the buttons after
        // show(), when the buttons exist.
        mDialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveLabel, null)
                .setNegativeButton(R.string.button_no, null)
                .show();
        // A View.OnClickListener set on the button replaces the dialog's own click handling, which
        // is why a tap does not dismiss it.
        mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(onPositive);
        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(onNegative);
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    //endregion

}
