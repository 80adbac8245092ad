/*
 * Binds the seven view fields of FilterActivity to views looked up by id in the given source, and
 * clears them again. inject finds each view through ButterKnife's Finder and casts it to the
 * field's type. reset sets the same seven fields back to null, so the activity no longer holds the
 * views.
 */
package br.com.qualaro.rio2016.filterArrangement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class FilterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FilterActivity target, Object source) {
    View view;
    // The last argument names the field in the error ButterKnife raises when this id is absent
    // from the source, so a renamed layout id fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipe'");
    target.mSwipe = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.textview_empty_list, "field 'mEmptyView'");
    target.mEmptyView = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.txtNameArrangent, "field 'txtNameArrangent'");
    target.txtNameArrangent = (TextView) view;
    view = finder.findRequiredView(source, R.id.relativeLayoutCheckBox, "field 'relativeLayoutCheckBox'");
    target.relativeLayoutCheckBox = (RelativeLayout) view;
  }

  public static void reset(FilterActivity target) {
    target.mSwipe = null;
    target.recyclerView = null;
    target.mEmptyView = null;
    target.mProgress = null;
    target.checkBox = null;
    target.txtNameArrangent = null;
    target.relativeLayoutCheckBox = null;
  }
}
