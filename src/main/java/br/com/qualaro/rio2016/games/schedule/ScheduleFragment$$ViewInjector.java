/*
 * Binds the schedule fragment's view fields to views found by id in an inflated layout, and clears
 * them again. inject looks up each id under source, casts the view to the field's type and stores
 * it on target. reset sets each of those nine fields back to null, so the fragment holds no views
 * once its layout is gone.
 */
package br.com.qualaro.rio2016.games.schedule;

import android.view.View;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class ScheduleFragment$$ViewInjector {
    /**
     * Each lookup is required: the quoted text names the field in the error ButterKnife raises
     * when the id is missing, and a view of the wrong class fails at the cast.
     */
    public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.games.schedule.ScheduleFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
        target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
        view = finder.findRequiredView(source, R.id.layout_filter, "field 'mLayoutFilter'");
        target.mLayoutFilter = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.selected_filter, "field 'mTextSelectedFilter'");
        target.mTextSelectedFilter = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.selected_filter_counter, "field 'mTextSelectedFilterCounter'");
        target.mTextSelectedFilterCounter = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.button_filter, "field 'mTextButtonFilter'");
        target.mTextButtonFilter = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
        target.mProgress = (android.widget.ProgressBar) view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.opening_event, "field 'viewOpeningEvent'");
        target.viewOpeningEvent = view;
    }
    /**
     * Must clear the same fields that inject sets, so that no view outlives the layout it came
     * from.
     */
    public static void reset(br.com.qualaro.rio2016.games.schedule.ScheduleFragment target) {
        target.mEmptyView = null;
        target.mRecyclerView = null;
        target.mLayoutFilter = null;
        target.mTextSelectedFilter = null;
        target.mTextSelectedFilterCounter = null;
        target.mTextButtonFilter = null;
        target.mProgress = null;
        target.mSwipeRefreshLayout = null;
        target.viewOpeningEvent = null;
    }
}
