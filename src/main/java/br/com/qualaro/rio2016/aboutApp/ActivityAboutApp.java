/*
 * Builds the about screen in code, with a toolbar, the app's name and version, and two tappable
 * entries. onCreate sets the built view first, and then initUI makes the toolbar the action bar
 * with a back arrow. A tap on either entry opens LegalActivity, which gets the privacy extra only
 * for the privacy entry.
 */
package br.com.qualaro.rio2016.aboutApp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.base.BaseActivity;
import br.com.qualaro.rio2016.legal.LegalActivity;

/**
 * The app's name and version, and the entries that open the terms and the privacy policy.
 */
public class ActivityAboutApp extends BaseActivity implements View.OnClickListener {

    /**
     * Created in createContentView and compared by reference in onClick to tell which entry was
     * tapped.
     */
    TextView mTextTerms;
    TextView mTextPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be set before initUI, because BaseActivity.initUI looks up the toolbar by
        // id in it.
        setContentView(createContentView());
        initUI();
    }

    /**
     * The screen is small enough to be built here: toolbar, name, version and the two entries.
     */
    private View createContentView() {
        // One spacing value is used for the side padding of every text and for the gaps between
        // the entries.
        int margin = getResources().getDimensionPixelSize(R.dimen.card_margin);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The other screens' toolbar look: primary colour with the dark action-bar overlay.
        Toolbar toolbar = new Toolbar(new ContextThemeWrapper(this, R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        // Without this id, BaseActivity.initUI would find no toolbar to make the action bar.
        toolbar.setId(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        layout.addView(toolbar);

        TextView textName = new TextView(this);
        textName.setText(R.string.app_name);
        textName.setTextSize(22);
        textName.setPadding(margin, margin, margin, 0);
        layout.addView(textName);

        TextView textVersion = new TextView(this);
        // The version name fills the about_version string, and an unknown package gives an empty
        // version.
        textVersion.setText(getString(R.string.about_version, getVersionName()));
        textVersion.setPadding(margin, 0, margin, margin);
        layout.addView(textVersion);

        mTextTerms = new TextView(this);
        mTextTerms.setText(R.string.tab_terms);
        mTextTerms.setTextSize(18);
        mTextTerms.setPadding(margin, margin, margin, margin);
        mTextTerms.setOnClickListener(this);
        layout.addView(mTextTerms);

        mTextPrivacy = new TextView(this);
        mTextPrivacy.setText(R.string.tab_policy);
        mTextPrivacy.setTextSize(18);
        mTextPrivacy.setPadding(margin, margin, margin, margin);
        mTextPrivacy.setOnClickListener(this);
        layout.addView(mTextPrivacy);

        return layout;
    }

    /**
     * Reads the versionName of this app's own package, with no flags, and returns an empty string
     * if the lookup fails.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        // A tap on the arrow reaches BaseActivity.onOptionsItemSelected, which handles
        // android.R.id.home as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_arrow_back);
    }

    /**
     * LegalActivity shows the terms without its extra and the privacy policy with it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, LegalActivity.class);
        // The terms entry adds no extra, so LegalActivity shows the terms by default.
        if (v == mTextPrivacy) {
            intent.putExtra(LegalActivity.EXTRA_IS_PRIVACY, true);
        }
        startActivity(intent);
    }
}
