/*
 * Binds the four views of a twitter fragment from a source view and clears them again. inject
 * looks up each view by id through the finder, which names the field if the view is missing. It
 * then casts the view and assigns it. reset nulls the same fields so the fragment drops its view
 * references.
 */
package br.com.qualaro.rio2016.news.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import br.com.qualaro.rio2016.R;

import butterknife.ButterKnife;

public class FragmentTwitter$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final br.com.qualaro.rio2016.news.list.FragmentTwitter target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyView'");
        target.mEmptyView = view;
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'mProgress'");
        target.mProgress = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
        // The cast fails if the view under this id in the layout is not a ListView.
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) view;
    }

    public static void reset(br.com.qualaro.rio2016.news.list.FragmentTwitter target) {
        target.mEmptyView = null;
        target.mProgress = null;
        target.mSwipeRefreshLayout = null;
        target.listView = null;
    }
}
