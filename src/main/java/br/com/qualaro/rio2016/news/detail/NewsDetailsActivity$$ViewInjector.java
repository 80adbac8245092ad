/*
 * Binds the views of NewsDetailsActivity for Butter Knife. inject looks up each view by its id in
 * the source, casts it to the field's type and assigns it to the activity's field. reset sets
 * every one of those fields back to null. ButterKnife.inject(this) in the activity's onCreate
 * reaches this class after setContentView, so every id must already exist in the inflated layout.
 * The fields are written directly, so they must not be private, and this class must stay in the
 * activity's package.
 */
package br.com.qualaro.rio2016.news.detail;

import android.view.View;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

/**
 * Butter Knife finds this class by adding $$ViewInjector to the target class name, so renaming or
 * moving the activity needs the same change here.
 */
public class NewsDetailsActivity$$ViewInjector {
  /**
   * source is the object whose views are searched; when called through ButterKnife.inject(this) it
   * is the activity itself. Views are bound in the order listed, and the first missing one stops
   * the binding.
   */
  public static void inject(ButterKnife.Finder finder, br.com.qualaro.rio2016.news.detail.NewsDetailsActivity target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists, and the quoted text names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.txtBreadcrumbDetails, "field 'mTxtBreadcrumbDetails'");
    // The cast throws ClassCastException if the layout declares a different view type for this id.
    target.mTxtBreadcrumbDetails = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTxtTitle'");
    target.mTxtTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtSubTitle, "field 'mTxtSubTitle'");
    target.mTxtSubTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtLastNews, "field 'mTxtLastNews'");
    target.mTxtLastNews = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailsTxtLegend, "field 'mTxtLegend'");
    target.mTxtLegend = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailsTextAuthor, "field 'mTxtAuthor'");
    target.mTxtAuthor = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.detailsTxtText, "field 'mTextDetails'");
    target.mTextDetails = (android.widget.TextView) view;
    // The three related-news images are ConstrainedImageView. The activity's main image,
    // detailsImageView, is not bound here; initUI looks it up by hand.
    view = finder.findRequiredView(source, R.id.details_imageViewLastNewsOne, "field 'imageViewLastNewsOne'");
    target.imageViewLastNewsOne = (com.velletro.widget.aspectratio.ConstrainedImageView) view;
    view = finder.findRequiredView(source, R.id.details_imageViewLastNewsTwo, "field 'imageViewLastNewsTwo'");
    target.imageViewLastNewsTwo = (com.velletro.widget.aspectratio.ConstrainedImageView) view;
    view = finder.findRequiredView(source, R.id.details_imageViewLastNewsThree, "field 'imageViewLastNewsThree'");
    target.imageViewLastNewsThree = (com.velletro.widget.aspectratio.ConstrainedImageView) view;
    view = finder.findRequiredView(source, R.id.detailsLinearOne, "field 'mLinearLayoutOne'");
    target.mLinearLayoutOne = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detailsLinearTwo, "field 'mLinearLayoutTwo'");
    target.mLinearLayoutTwo = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.detailsLinearThree, "field 'mLinearLayoutThree'");
    target.mLinearLayoutThree = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txtDescriptionLastNewsOne, "field 'txtDescriptionLastNewsOne'");
    target.txtDescriptionLastNewsOne = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtDescriptionLastNewsTwo, "field 'txtDescriptionLastNewsTwo'");
    target.txtDescriptionLastNewsTwo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtDescriptionLastNewsThree, "field 'txtDescriptionLastNewsThree'");
    target.txtDescriptionLastNewsThree = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.txtHrs, "field 'txtHrs'");
    target.txtHrs = (android.widget.TextView) view;
    // The pager and its indicator must be bound before the activity's initUI, which gives the
    // pager its adapter and attaches the indicator to it.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = (com.viewpagerindicator.CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.layout_viewpager, "field 'mLayoutViewPager'");
    target.mLayoutViewPager = (android.widget.RelativeLayout) view;
  }

  /**
   * Nulls every bound field, so after this call the activity no longer holds references to its
   * views.
   */
  public static void reset(br.com.qualaro.rio2016.news.detail.NewsDetailsActivity target) {
    target.mTxtBreadcrumbDetails = null;
    target.mTxtTitle = null;
    target.mTxtSubTitle = null;
    target.mTxtLastNews = null;
    target.mTxtLegend = null;
    target.mTxtAuthor = null;
    target.mTextDetails = null;
    target.imageViewLastNewsOne = null;
    target.imageViewLastNewsTwo = null;
    target.imageViewLastNewsThree = null;
    target.mLinearLayoutOne = null;
    target.mLinearLayoutTwo = null;
    target.mLinearLayoutThree = null;
    target.txtDescriptionLastNewsOne = null;
    target.txtDescriptionLastNewsTwo = null;
    target.txtDescriptionLastNewsThree = null;
    target.txtHrs = null;
    target.mViewPager = null;
    target.mCirclePageIndicator = null;
    target.mLayoutViewPager = null;
  }
}
