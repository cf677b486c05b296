/*
 * Spaces grid items so that outer edges get the full padding and each gap between neighbours also
 * totals the full padding, split in halves between the two items. Left and right are swapped for
 * right-to-left layouts.
 */
package com.telvano.footballloopgreece.RecyclerViewDecorators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpanDecoration1 extends RecyclerView.ItemDecoration {

    /**
     * In pixels. Odd values lose one pixel to integer halving, e.g. 15 gives halves of 7 and inner
     * gaps of 14.
     */
    private final int padding;


    public GridSpanDecoration1(int padding) {
        this.padding = padding;
    }


    @Override
    public void getItemOffsets(Rect outRect,
                               View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both casts require a GridLayoutManager and its layout params; any other manager makes
        // them throw ClassCastException.
        int gridSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int itemSpanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int itemSpanSize = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize();

        // Example with padding 16 and 3 spans: the columns get left/right of 16/8, 8/8 and 8/16,
        // so every gap is 16. An item spanning the full row gets 16/16.
        if (itemSpanIndex == 0) {
            outRect.left = padding;
        } else {
            outRect.left = padding / 2;
        }

        if (itemSpanIndex + itemSpanSize == gridSpanCount) {
            outRect.right = padding;
        } else {
            outRect.right = padding / 2;
        }
        // Rows are separated by two halves, so the first row's top and the last row's bottom get
        // only half the padding.
        outRect.top = padding / 2;
        outRect.bottom = padding / 2;

        if (isLayoutRTL(parent)) {
            int left = outRect.left;
            int right = outRect.right;
            outRect.left = right;
            outRect.right = left;
        }
    }

    private boolean isLayoutRTL(RecyclerView parent) {
        return parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

}
