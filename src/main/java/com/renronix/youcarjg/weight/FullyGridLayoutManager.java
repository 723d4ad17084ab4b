/*
 * A GridLayoutManager subclass that adds nothing; its one constructor passes the span count,
 * orientation and reverse flag straight to the parent.
 */
package com.renronix.youcarjg.weight;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌套在列表中的网格布局
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
