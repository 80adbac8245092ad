// Stand-in for SuperSLiM's com.tonicartos.superslim.LayoutManager (not the real library).
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays sections out as one vertical list: headers and items in adapter order.
 */
public class LayoutManager extends LinearLayoutManager {

    public LayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
