/*
 * RecyclerView decoration that puts a fixed gap above each item; once setConsiderFirstItem(true)
 * is called, it skips adapter position 0.
 */
package br.com.qualaro.rio2016.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical space above every item. With considerFirstItem the first row is a header and gets no
 * space.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Applied as outRect.top, so the value is in pixels.
     */
    private final int mVerticalSpaceHeight;

    private boolean mConsiderFirstItem = false;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        mVerticalSpaceHeight = verticalSpaceHeight;
    }

    public void setConsiderFirstItem(boolean considerFirstItem) {
        mConsiderFirstItem = considerFirstItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, so
        // such a view still gets the gap.
        if (mConsiderFirstItem && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        outRect.top = mVerticalSpaceHeight;
    }
}
