/*
 * Binds the settings screen's views. inject looks up each required view by its resource id in the
 * given source, casts it to its widget type and stores it in the matching field of the
 * ActivitySetting target. reset sets those same fields back to null. ActivitySetting starts the
 * binding through ButterKnife.inject(this) right after setContentView, so the layout is already in
 * place when these lookups run.
 */
package br.com.qualaro.rio2016.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivitySetting$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a null field, and the string argument names the field in that failure's message.
   * The cast after each lookup fails if the id belongs to a different widget type; for example,
   * profile_imageViewUser must be a CircleImageView.
   */
  public static void inject(final ButterKnife.Finder finder, final br.com.qualaro.rio2016.setting.ActivitySetting target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearLayoutLogin, "field 'linearLayoutLogin'");
    target.linearLayoutLogin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.linearLayoutUser, "field 'linearLayoutUser'");
    target.linearLayoutUser = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.button_login, "field 'btLogin'");
    target.btLogin = (Button) view;
    view = finder.findRequiredView(source, R.id.btSignup, "field 'btSignup'");
    target.btSignup = (Button) view;
    view = finder.findRequiredView(source, R.id.onClickShare, "field 'txtOnClickShare'");
    target.txtOnClickShare = (TextView) view;
    view = finder.findRequiredView(source, R.id.onClickMoreApps, "field 'txtOnClickMoreApps'");
    target.txtOnClickMoreApps = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtFavorite, "field 'txtFavorite'");
    target.txtFavorite = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtCountrieFavorite, "field 'txtCountrieFavorite'");
    target.txtCountrieFavorite = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtEditAlert, "field 'txtEditAlert'");
    target.txtEditAlert = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtAbout, "field 'txtAbout'");
    target.txtAbout = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtEditProfile, "field 'txtEditProfile'");
    target.txtEditProfile = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile_imageViewUser, "field 'mImageView'");
    target.mImageView = (CircleImageView) view;
  }

  /**
   * Nulls all thirteen view fields that inject sets, so the target stops holding references to the
   * views; the activity's listeners and onResume logic rely on these fields being bound.
   */
  public static void reset(br.com.qualaro.rio2016.setting.ActivitySetting target) {
    target.linearLayoutLogin = null;
    target.linearLayoutUser = null;
    target.btLogin = null;
    target.btSignup = null;
    target.txtOnClickShare = null;
    target.txtOnClickMoreApps = null;
    target.txtName = null;
    target.txtFavorite = null;
    target.txtCountrieFavorite = null;
    target.txtEditAlert = null;
    target.txtAbout = null;
    target.txtEditProfile = null;
    target.mImageView = null;
  }
}
