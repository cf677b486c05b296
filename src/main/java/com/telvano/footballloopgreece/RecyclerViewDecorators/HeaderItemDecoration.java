/*
 * Draws a sticky header over the top of a RecyclerView and routes taps on it. On each draw it
 * finds the header for the topmost visible item and reuses or creates a holder for that header's
 * layout. It then binds and lays the header out at the top. When the next header reaches it, the
 * current header is drawn shifted up so the next one pushes it away. The header height, stored
 * while drawing, sets the band at the top where the touch listener captures presses and maps them
 * to the header's child views or to the adapter's click listener.
 */
package com.telvano.footballloopgreece.RecyclerViewDecorators;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telvano.footballloopgreece.Interfaces.IRecyclerViewClickListener;
import com.telvano.footballloopgreece.RecyclerViewAdapters.AppAdapter;

import java.util.LinkedHashMap;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Supplies header positions, layouts and holders, and does all binding.
     */
    private StickyHeaderInterface mListener;
    /**
     * Set in fixLayoutSize on every draw. It stays 0 until the first draw, so before then only
     * presses at y <= 0 are captured.
     */
    private int mStickyHeaderHeight;
    /**
     * One holder per header layout resource id, shared by every header that uses that layout and
     * rebound before each use.
     */
    private LinkedHashMap<Integer, RecyclerView.ViewHolder> headerHolderViewsMap;

    /**
     * Only the touch listener is registered here. The header is drawn only once this object is
     * also added to the RecyclerView as an item decoration.
     */
    public HeaderItemDecoration(RecyclerView recyclerView, StickyHeaderInterface listener) {
        mListener = listener;
        headerHolderViewsMap = new LinkedHashMap<>();
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Only a press that starts inside the header band is handled; presses below it
                // pass through to the rows.
                if (motionEvent.getY() <= mStickyHeaderHeight && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The row lying under the header at this point decides which header is
                    // showing. Its header position is looked up, and the cached holder for that
                    // header's layout is used.
                    View itemUnderPointer = recyclerView.findChildViewUnder(motionEvent.getX(),
                            motionEvent.getY());
                    if (itemUnderPointer != null) {
                        int childPos = recyclerView.getChildAdapterPosition(itemUnderPointer);
                        int headerPos = mListener.getHeaderPositionForItem(childPos);
                        RecyclerView.ViewHolder viewHolder = headerHolderViewsMap.get(mListener.getHeaderLayout(headerPos));
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        // A null holder means no header with that layout has been drawn yet, so
                        // the press is consumed without any click.
                        if (viewHolder != null) {
                            //Re-render the header with the new information
                            mListener.bindHeaderViewHolder(viewHolder, headerPos);

                            //Find the exact view tapped
                            View deepestChild = findExactChild(viewHolder.itemView, motionEvent.getX(), motionEvent.getY());
                            //Try to perform click on the viewTapped only.
                            boolean clickIconTapped = performClickOnExactView(deepestChild);

                            // The adapter's listener gets the header position only when no child
                            // click listener fired and the adapter is an AppAdapter.
                            if (adapter != null && adapter instanceof AppAdapter && !clickIconTapped) {
                                IRecyclerViewClickListener iRecyclerViewClickListener = ((AppAdapter) adapter).rListener;
                                if (iRecyclerViewClickListener != null)
                                    iRecyclerViewClickListener.onClick(viewHolder.itemView, headerPos);

                            }
                        }
                    }
                    // Returning true claims the whole gesture, so the row under the header never
                    // receives this press. The empty onTouchEvent then drops the gesture's
                    // remaining events.
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }


    /**
     * Searches one level only. A non-ViewGroup is returned as is. Otherwise it returns the last
     * direct child whose translated bounds contain the point, since later children draw on top, or
     * null if none does. RecyclerView coordinates are compared directly because the header is laid
     * out at (0,0).
     */
    private View findExactChild(View deepestChild, float x, float y) {
        if (deepestChild == null)
            return null;

        if (!(deepestChild instanceof ViewGroup))
            return deepestChild;

        ViewGroup viewGroup = (ViewGroup) deepestChild;

        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child != null) {
                // Touched coordinates
                float realX = x;
                float realY = y;
                // Apply translations to get relative coordinates
                float translationX = ViewCompat.getTranslationX(child);
                float translationY = ViewCompat.getTranslationY(child);
                // Check if inside realX/realY is inside child bounds
                boolean inside = realX >= child.getLeft() + translationX &&
                        realX <= child.getRight() + translationX &&
                        realY >= child.getTop() + translationY &&
                        realY <= child.getBottom() + translationY;
                // Stop if we found child inside realX/realY
                if (inside)
                    return child;
            }
        }
        // null if no child match
        return null;
    }

    /**
     * For a plain view, clicks it only if it has a listener. For a ViewGroup, clicks the group and
     * then every direct child that has a listener, so one tap can fire several listeners. Returns
     * whether any fired.
     */
    private boolean performClickOnExactView(View deepestChild) {
        if (deepestChild == null) {
            return false;
        }

        boolean viewTapped = false;

        if (!(deepestChild instanceof ViewGroup)) {
            if (deepestChild.hasOnClickListeners()) {
                deepestChild.performClick();
                viewTapped = true;
            }
            return viewTapped;
        }

        ViewGroup viewGroup = (ViewGroup) deepestChild;

        if (viewGroup.hasOnClickListeners()) {
            viewGroup.performClick();
            viewTapped = true;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child != null) {
                if (child.hasOnClickListeners()) {
                    child.performClick();
                    viewTapped = true;
                }
            }
        }
        return viewTapped;
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The first child the RecyclerView holds is taken as the topmost row, and the header
        // follows its position.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        // A child with no adapter position, such as one being removed, has no header to look up,
        // so nothing is drawn this frame.
        if(topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        View headerView = getHeaderViewForItem(topChildPosition, parent);
        // Must run before getChildInContact, because the header's bottom is only known once it is
        // measured and laid out.
        fixLayoutSize(parent, headerView);
        View childInContact = getChildInContact(parent, headerView.getBottom());
        if (childInContact == null) {
            return;
        }
        // If the row crossing the header's bottom edge is itself a header, the current header is
        // drawn pushed up by it instead of at the top.
        if (mListener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            moveHeader(c, headerView, childInContact);
            return;
        }
        drawHeader(c, headerView);
    }

    /**
     * Rebinds the cached or new holder on every call so it shows the header for the current
     * position.
     */
    private View getHeaderViewForItem(int itemPosition, RecyclerView parent) {
        int headerPosition = mListener.getHeaderPositionForItem(itemPosition);
        int layoutResId = mListener.getHeaderLayout(headerPosition);
        RecyclerView.ViewHolder holder;
        if (headerHolderViewsMap.containsKey(layoutResId) && (headerHolderViewsMap.get(layoutResId) != null)) {
            holder = headerHolderViewsMap.get(layoutResId);
        } else {
            View header = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            holder = mListener.onCreateHeaderViewHolder(header,layoutResId);
            headerHolderViewsMap.put(layoutResId, holder);
        }
        mListener.bindHeaderViewHolder(holder, headerPosition);
        return holder.itemView;
    }

    private void drawHeader(Canvas c, View header) {
        c.save();
        c.translate(0, 0);
        header.draw(c);
        c.restore();
    }

    /**
     * Example: a header height of 120 and a next header top of 80 give a shift of -40, so 40px of
     * the current header sits above the top edge. When the next header's top reaches 0, the
     * current one is fully gone.
     */
    private void moveHeader(Canvas c, View currentHeader, View nextHeader) {
        c.save();
        c.translate(0, nextHeader.getTop() - currentHeader.getHeight());
        currentHeader.draw(c);
        c.restore();
    }

    /**
     * Returns the first child in layout order with top <= contactPoint < bottom, or null. For
     * example, with contactPoint 120 a child from 100 to 200 matches, but one ending exactly at
     * 120 does not.
     */
    private View getChildInContact(RecyclerView parent, int contactPoint) {
        View childInContact = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getBottom() > contactPoint) {
                if (child.getTop() <= contactPoint) {
                    // This child overlaps the contactPoint
                    childInContact = child;
                    break;
                }
            }
        }
        return childInContact;
    }

    private void fixLayoutSize(ViewGroup parent, View view) {
        // Specs for parent (RecyclerView)
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        // Specs for children (headers)
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), view.getLayoutParams().width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), view.getLayoutParams().height);

        view.measure(childWidthSpec, childHeightSpec);

        // Laying out at the origin also records the header height that sizes the touch band.
        view.layout(0, 0, view.getMeasuredWidth(), mStickyHeaderHeight = view.getMeasuredHeight());
    }

    /**
     * Contract the caller implements. getHeaderPositionForItem maps any item position to its
     * header's position, and getHeaderLayout gives the layout resource id that keys the holder
     * cache. onCreateHeaderViewHolder wraps an inflated header view, bindHeaderViewHolder fills
     * it, and isHeader tells whether a position holds a header.
     */
    public interface StickyHeaderInterface {
        int getHeaderPositionForItem(int itemPosition);

        RecyclerView.ViewHolder onCreateHeaderViewHolder(View headerView, int layoutResId);

        void bindHeaderViewHolder(RecyclerView.ViewHolder headerViewHolder, int pos);

        int getHeaderLayout(int headerPosition);

        boolean isHeader(int itemPosition);
    }
}
