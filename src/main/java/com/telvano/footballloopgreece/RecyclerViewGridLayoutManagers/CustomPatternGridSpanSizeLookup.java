/*
 * Decides how many grid columns each RecyclerView item spans. It uses either a fixed
 * seven-position repeating pattern or the item's adapter view type, chosen once by the constructor
 * flag.
 */
package com.telvano.footballloopgreece.RecyclerViewGridLayoutManagers;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.R;

public class CustomPatternGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private int spanCount;
    private Context context;
    private RecyclerView recyclerView;
    private boolean setSpanSizeByViewType;

    public CustomPatternGridSpanSizeLookup(Context context, RecyclerView recyclerView, int spanCount, boolean setSpanSizeByViewType) {
        super();
        this.context = context;
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
        this.setSpanSizeByViewType = setSpanSizeByViewType;
    }

    @Override
    public int getSpanSize(int position) {
        // The adapter is read on every call, even in pattern mode, so one must be attached to the
        // RecyclerView before the grid lays out.
        int viewType = recyclerView.getAdapter().getItemViewType(position);

        // Pattern mode repeats every seven positions: remainders 0 and 3 take the full width, 1
        // and 2 take half, and 4 to 6 take a third. With spanCount 6, positions 0 to 6 get 6, 3,
        // 3, 6, 2, 2, 2.
        if (!setSpanSizeByViewType) {
            if (position == 0
                    || (position) % 7 == 0) {
                return spanCount;
            } else if (position == 1
                    || position == 2
                    || (position - 1) % 7 == 0
                    || (position - 2) % 7 == 0) {
                return spanCount / 2;
            } else if (position == 3
                    || (position - 3) % 7 == 0) {
                return spanCount;
            } else if (position == 4
                    || position == 5
                    || position == 6
                    || (position - 4) % 7 == 0
                    || (position - 5) % 7 == 0
                    || (position - 6) % 7 == 0) {
                return spanCount / 3;
            } else {
                return spanCount;
            }
        } else {
            // Integer division applies here: with spanCount 4, a col3 item gets 1 span and a col2
            // item gets 2. Unknown view types fall back to the full width.
            if (viewType == R.layout.news_grid_col1) {
                return spanCount;
            } else if (viewType == R.layout.news_grid_col2) {
                return spanCount / 2;
            } else if (viewType == R.layout.news_grid_col3) {
                return spanCount / 3;
            } else {
                return spanCount;
            }
        }
    }
}
