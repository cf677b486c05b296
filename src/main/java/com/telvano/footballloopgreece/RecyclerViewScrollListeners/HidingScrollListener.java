package com.telvano.footballloopgreece.RecyclerViewScrollListeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onHide or onShow once per toggle. The cast requires a LinearLayoutManager or a subclass
 * such as GridLayoutManager.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        //if: we are at top, immediately show the bar
        if (firstVisibleItemPosition == 0) {
            if (controlsVisible == false) {
                onShow();
                controlsVisible = true;
            }
        } else {
            //elseif: we've scrolled enough to meet show/hide threshold delta, toggle bar
            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                onHide();
                controlsVisible = false;
                // Reset so the opposite direction has to build up its own 20px before toggling
                // back.
                scrolledDistance = 0;
            } else if (scrolledDistance < -HIDE_THRESHOLD && controlsVisible == false) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }
        }

        //if: we are scrolling and want to show, or we are scrolling and want to hide
        //  aggregate the delta
        if ((controlsVisible && dy > 0) || ((controlsVisible == false) && dy < 0)) {
            // Only movement toward the next toggle is counted, and movement the other way is not
            // subtracted. The check runs before adding, so down scrolls of 15 and 10 (25 > 20)
            // hide on the following callback.
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
