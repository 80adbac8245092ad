/*
 * Binds the fourteen views of DetailEventActivity's layout to its fields and clears them again.
 * inject looks up each id through the ButterKnife finder, casts the view it finds to the field's
 * type and stores it on the target. reset sets those same fields back to null, so the two methods
 * must be kept in step whenever a field is added or removed.
 */
package br.com.qualaro.rio2016.listEvent;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;
import br.com.qualaro.rio2016.util.DisableableCoordinatorLayout;

import butterknife.ButterKnife;

import com.velletro.widget.aspectratio.ConstrainedImageView;

public class DetailEventActivity$$ViewInjector {
  /**
   * source is the object the finder searches, here the activity handed to
   * ButterKnife.inject(this). Each lookup uses findRequiredView, so a missing id fails at that
   * lookup and the quoted text names the field in the error. A view of the wrong class fails at
   * the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.listEvent.DetailEventActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageViewPlace, "field 'imageView'");
    target.imageView = (ConstrainedImageView) view;
    view = finder.findRequiredView(source, R.id.fab_btFavorite, "field 'btFavorite'");
    target.btFavorite = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBar'");
    target.appBar = (AppBarLayout) view;
    view = finder.findRequiredView(source, R.id.main_content, "field 'mDisableableCoordinatorLayout'");
    target.mDisableableCoordinatorLayout = (DisableableCoordinatorLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.txtGenre, "field 'mTextViewGenre'");
    target.mTextViewGenre = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.summary_title, "field 'mTextSummaryTitle'");
    target.mTextSummaryTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.layoutResume, "field 'layoutResume'");
    target.layoutResume = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layoutMoreDetails, "field 'layoutMoreDetails'");
    target.layoutMoreDetails = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.idProgramming, "field 'layoutProgramming'");
    target.layoutProgramming = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txtMoreDetails, "field 'txtMoreDetails'");
    target.txtMoreDetails = (TextView) view;
    view = finder.findRequiredView(source, R.id.txtDescription, "field 'txtDescription'");
    target.txtDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = (LinearLayout) view;
  }

  /**
   * Nulls exactly the fields inject filled, so the target stops holding its views. The activity's
   * view fields must not be used again until inject runs.
   */
  public static void reset(br.com.qualaro.rio2016.listEvent.DetailEventActivity target) {
    target.imageView = null;
    target.btFavorite = null;
    target.appBar = null;
    target.mDisableableCoordinatorLayout = null;
    target.toolbar = null;
    target.mTextViewGenre = null;
    target.txtTitle = null;
    target.mTextSummaryTitle = null;
    target.layoutResume = null;
    target.layoutMoreDetails = null;
    target.layoutProgramming = null;
    target.txtMoreDetails = null;
    target.txtDescription = null;
    target.layoutVideo = null;
  }
}
