package br.com.qualaro.rio2016.util;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * CoordinatorLayout whose nested scrolling can be switched off, so that scrolling the content no
 * longer moves the app bar.
 */
public class DisableableCoordinatorLayout extends CoordinatorLayout {

    private boolean mPassScrolling = true;

    public DisableableCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPassScrolling(boolean passScrolling) {
        mPassScrolling = passScrolling;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return mPassScrolling && super.onStartNestedScroll(child, target, nestedScrollAxes);
    }
}
