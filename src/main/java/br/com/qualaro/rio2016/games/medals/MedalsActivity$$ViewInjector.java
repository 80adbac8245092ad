/*
 * Assigns MedalsActivity's four view fields by resource id through ButterKnife's finder, casting
 * each view to its field's type. The description strings name the field so that a missing view
 * gives a readable failure. reset nulls the same fields again.
 */
package br.com.qualaro.rio2016.games.medals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class MedalsActivity$$ViewInjector {
    /**
     * The fields are package-private, so this class in the same package can assign them directly.
     */
    public static void inject(ButterKnife.Finder finder, final MedalsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
        target.mProgress = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
    }

    public static void reset(MedalsActivity target) {
        target.mEmptyView = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mSwipeRefreshLayout = null;
    }
}
