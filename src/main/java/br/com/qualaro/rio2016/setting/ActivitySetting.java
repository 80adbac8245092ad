/*
 * Shows the settings screen inside the navigation drawer and sends taps on its entries to other
 * screens. onCreate sets the layout, binds the views, logs the screen view and registers this
 * activity as the one click listener for every tappable item; onClick then switches on the tapped
 * view's id. onResume decides on every return to the screen whether to show the logged-in user
 * block or the login/signup block, so the panel follows a login or logout done on another screen.
 * The country-favorites entry and the alert entry open the same alert settings screen, told apart
 * by an extra.
 */
package br.com.qualaro.rio2016.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.aboutApp.ActivityAboutApp;
import br.com.qualaro.rio2016.base.BaseDrawerActivity;
import br.com.qualaro.rio2016.favorite.ListFavoritesActivity;
import br.com.qualaro.rio2016.login.LoginActivity;
import br.com.qualaro.rio2016.profile.ActivityEditProfile;
import br.com.qualaro.rio2016.setting.alert.AlertSettingsActivity;
import br.com.qualaro.rio2016.signup.SignupActivity;
import br.com.qualaro.rio2016.util.AnalyticsUtil;
import br.com.qualaro.rio2016.util.ImageUtil;
import br.com.qualaro.rio2016.webservice.user.User;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Screen for settings with menu drawer
 */
public class ActivitySetting extends BaseDrawerActivity implements View.OnClickListener {

    private static final String SEARCH_QUERY = "#cannonballapp AND pic.twitter.com AND " +
            "(#adventure OR #nature OR #romance OR #mystery)";

    @InjectView(R.id.linearLayoutUser)
    LinearLayout linearLayoutUser;

    @InjectView(R.id.linearLayoutLogin)
    LinearLayout linearLayoutLogin;

    @InjectView(R.id.button_login)
    Button btLogin;

    @InjectView(R.id.btSignup)
    Button btSignup;

    @InjectView(R.id.onClickShare)
    TextView txtOnClickShare;

    @InjectView(R.id.onClickMoreApps)
    TextView txtOnClickMoreApps;

    @InjectView(R.id.txtName)
    TextView txtName;

    @InjectView(R.id.txtFavorite)
    TextView txtFavorite;

    @InjectView(R.id.txtCountrieFavorite)
    TextView txtCountrieFavorite;

    @InjectView(R.id.txtEditAlert)
    TextView txtEditAlert;

    @InjectView(R.id.txtAbout)
    TextView txtAbout;

    @InjectView(R.id.txtEditProfile)
    TextView txtEditProfile;

    @InjectView(R.id.profile_imageViewUser)
    CircleImageView mImageView;

    /**
     * The order matters: the layout must be set before binding so the ids resolve, and binding
     * must happen before initUI, which attaches listeners to the bound fields and would otherwise
     * dereference null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        //Configure view for all parts that are injected by butterknife
        ButterKnife.inject(this);
        AnalyticsUtil.logScreen(this, R.string.screen_settings);
        initUI();
    }

    /**
     * Nothing to load here; the user data is read in onResume instead.
     */
    @Override
    public void initData() {
    }

    /**
     * Re-reads the current user each time the screen resumes, not only in onCreate, so coming back
     * from LoginActivity or SignupActivity shows the right block without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        User mUser = User.getCurrent(this);

        if(mUser != null){
            linearLayoutUser.setVisibility(View.VISIBLE);
            linearLayoutLogin.setVisibility(View.GONE);
            setUser(mUser);
        } else{
            // Resets the avatar to the default drawable so a picture from an earlier logged-in
            // state does not stay on screen while logged out.
            mImageView.setImageResource(R.drawable.ic_avatar_user);
            linearLayoutUser.setVisibility(View.GONE);
            linearLayoutLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the user block only when the user has a name; with a null name, both the name text and
     * the avatar keep whatever they showed before.
     */
    private void setUser(User mUser) {
        if(mUser.getName() != null){
            txtName.setText(mUser.getName());
            ImageUtil.setAvatar(mImageView, this);
        }
    }

    /**
     * Besides the base drawer setup, marks the settings entry as the current drawer item and
     * registers this activity for all nine clickable views; a view added here also needs a case in
     * onClick, or its taps fall through the switch and do nothing.
     */
    @Override
    public void initUI() {
        super.initUI();
        setCurrentNavItem(R.id.nav_settings);
        btLogin.setOnClickListener(this);
        btSignup.setOnClickListener(this);
        txtAbout.setOnClickListener(this);
        txtEditAlert.setOnClickListener(this);
        txtFavorite.setOnClickListener(this);
        txtCountrieFavorite.setOnClickListener(this);
        txtEditProfile.setOnClickListener(this);
        txtOnClickMoreApps.setOnClickListener(this);
        txtOnClickShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;

            case R.id.btSignup:
                startActivity(new Intent(this, SignupActivity.class));
                break;

            case R.id.txtEditProfile:
                startActivity(new Intent(this, ActivityEditProfile.class));
                break;

            case R.id.txtFavorite:
                startActivity(new Intent(this, ListFavoritesActivity.class));
                break;

            // Country favorites and alert settings share AlertSettingsActivity: TYPE_COUNTRY makes
            // it load the country list with search and select-all, while the next case passes
            // TYPE_GENERAL for the fixed alert toggles.
            case R.id.txtCountrieFavorite:
                Intent optionsCountries = new Intent(this, AlertSettingsActivity.class);
                optionsCountries.putExtra(AlertSettingsActivity.EXTRA_TYPE, AlertSettingsActivity.TYPE_COUNTRY);
                startActivity(optionsCountries);
                break;

            case R.id.txtEditAlert:
                Intent optionsNotifications = new Intent(this, AlertSettingsActivity.class);
                optionsNotifications.putExtra(AlertSettingsActivity.EXTRA_TYPE, AlertSettingsActivity.TYPE_GENERAL);
                startActivity(optionsNotifications);
                break;

            case R.id.txtAbout:
                startActivity(new Intent(this, ActivityAboutApp.class));
                break;

            case R.id.onClickMoreApps:
                intentPlayStore();
                break;

            // Builds a plain-text ACTION_SEND with the app name as subject and the share_text
            // string as body, and wraps it in a chooser so the user picks the target app each
            // time.
            case R.id.onClickShare:
                String shareBody = getString(R.string.share_text);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
                break;

        }
    }

    /**
     * Opens the publisher page in the Play Store through ACTION_VIEW; any exception, such as
     * ActivityNotFoundException when nothing can handle the URL, is caught and dropped, so the tap
     * then does nothing.
     */
    private void intentPlayStore() {
        try {
            String url = "https://play.google.com/store/apps/developer?id=Example+Publisher";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
        }
    }
}
