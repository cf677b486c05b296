/*
 * Creates the RecyclerView layout manager chosen by a layout-type enum, with its orientation taken
 * from isVertical. For the grid and staggered types it also configures the RecyclerView passed in.
 * The two grid types add a spacing decoration sized from a dp value converted to pixels, so each
 * call adds one more decoration to that view alongside any earlier ones. The returned manager is
 * not installed here, because the method never calls setLayoutManager.
 */
package com.telvano.footballloopgreece.RecyclerViewLayoutManagers;

import android.content.Context;
import android.util.TypedValue;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telvano.footballloopgreece.Common.PublicEnums;
import com.telvano.footballloopgreece.RecyclerViewDecorators.GridSpacingItemDecoration;
import com.telvano.footballloopgreece.RecyclerViewDecorators.GridSpanDecoration1;
import com.telvano.footballloopgreece.RecyclerViewGridLayoutManagers.CustomPatternGridSpanSizeLookup;

public class RecyclerViewLayoutManager {

    public static RecyclerView.LayoutManager getRecyclerViewLayoutManager(Context context, RecyclerView recyclerView, PublicEnums.RecyclerLayoutType layoutType, boolean isVertical, int spanCount, int decoratorSpacingInDp, boolean includeEdge) {
        RecyclerView.LayoutManager layoutManager = null;
        // Converts dp to pixels using the screen density, and the cast truncates: 5 dp at density
        // 2.625 is 13.125 px, which becomes 13.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, decoratorSpacingInDp, context.getResources().getDisplayMetrics());
        switch (layoutType) {
            case LinearLayoutManager:
                layoutManager = new LinearLayoutManager(context, (isVertical) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
                break;
            case GridLayoutManager:
                layoutManager = new GridLayoutManager(context, spanCount, (isVertical) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacingInPixels, includeEdge));
                // Declares that adapter content changes do not change the RecyclerView's own size.
                recyclerView.setHasFixedSize(true);
                break;
            case GridLayoutManagerSpanSizeLookup:
                // The span lookup gets setSpanSizeByViewType true, so spans follow view types
                // rather than the position pattern. It reads the adapter from this same
                // RecyclerView.
                layoutManager = new GridLayoutManager(context, spanCount, (isVertical) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
                ((GridLayoutManager) layoutManager).setSpanSizeLookup(new CustomPatternGridSpanSizeLookup(context, recyclerView, spanCount, true));
                recyclerView.addItemDecoration(new GridSpanDecoration1(spacingInPixels));
                recyclerView.setHasFixedSize(true);
                break;
            case StaggeredGridLayoutManager:
                layoutManager = new StaggeredGridLayoutManager(spanCount, (isVertical) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
                ((StaggeredGridLayoutManager) layoutManager).setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
                recyclerView.setHasFixedSize(true);
                break;
            // Unknown types fall back to a linear list with no decoration and no fixed-size
            // setting.
            default:
                layoutManager = new LinearLayoutManager(context, (isVertical) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
        }
        return layoutManager;
    }
}
