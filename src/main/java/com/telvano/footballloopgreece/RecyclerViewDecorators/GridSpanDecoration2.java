package com.telvano.footballloopgreece.RecyclerViewDecorators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets for items that span the full row, half of it, or a third of it. Any other span size gets
 * only the top offset.
 */
public class GridSpanDecoration2 extends RecyclerView.ItemDecoration {
    private int outerPadding;
    private int innerPadding;

    public GridSpanDecoration2(int outerPadding, int innerPadding) {
        this.outerPadding = outerPadding;
        this.innerPadding = innerPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int childPosition = parent.getChildAdapterPosition(view);
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup sizeLookup = layoutManager.getSpanSizeLookup();
        // Cleared first so that left and right stay 0 for any size or index the branches below
        // don't match.
        outRect.setEmpty();
        int mSpanSize = sizeLookup.getSpanSize(childPosition);
        int mSpanCount = layoutManager.getSpanCount();
        int mSpanIndex = sizeLookup.getSpanIndex(childPosition, mSpanCount);

        // With a span count of 6, a half is 3 spans at index 0 or 3, and a third is 2 spans at
        // index 0, 2 or 4. Integer division rounds these down for counts not divisible by 2 or 3.
        if (mSpanSize == mSpanCount) {
            // Item spans the whole row, so outer padding is added to left & right both
            outRect.left = outerPadding;
            outRect.right = outerPadding;
        } else if (mSpanSize == mSpanCount / 2) {
            // Item spans half of the row
            if (mSpanIndex == 0) {
                outRect.left = outerPadding;
                outRect.right = innerPadding;
            } else if (mSpanIndex == mSpanCount / 2) {
                // The right half has no left offset, so the gap between two halves is only the
                // left item's innerPadding.
                outRect.left = 0;
                outRect.right = outerPadding;
            }
        } else if (mSpanSize == mSpanCount / 3) {
            // Item spans a third of the row
            if (mSpanIndex == 0) {
                //outerpadding is added to left for first column
                outRect.left = outerPadding;
                // The gap between the first and middle columns is 0 plus innerPadding. The middle
                // and third columns work the same way.
                outRect.right = 0;

            } else if (mSpanIndex == mSpanCount / 3) {
                //inner padding is added on the left and right for middle column
                outRect.left = innerPadding;
                outRect.right = innerPadding;
            } else if (mSpanIndex == mSpanCount / 3 * 2) {
                //outer padding is added to right for third column
                outRect.left = 0;
                outRect.right = outerPadding;
            }
        }
        //inner padding is added to top for all rows (0,1,2,3...)
        outRect.top = innerPadding;
    }
}
