/*
 * Pins its child view to the bottom of the CoordinatorLayout and gives every RelativeLayout
 * sibling bottom padding equal to the child's height, so the sibling's last content is not hidden
 * behind it. The layout asks layoutDependsOn which siblings to track, then calls
 * onDependentViewChanged whenever one of them changes.
 */
package com.telvano.footballloopgreece.CoordinatorLBehaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class FixedBottomViewBehavior extends CoordinatorLayout.Behavior<View> {
    public FixedBottomViewBehavior() {
    }

    public FixedBottomViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RelativeLayout;

    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Before the first layout pass the heights are 0, so nothing is moved or padded until the
        // parent has been laid out.
        if (ViewCompat.isLaidOut(parent)) {
            float listItemsPaddingBottom = parent.getHeight() - child.getHeight();
            child.setY(listItemsPaddingBottom);
            dependency.setPadding(dependency.getPaddingLeft(), dependency.getPaddingTop(),
                    dependency.getPaddingRight(), child.getHeight());
        }
        // Returning false tells the CoordinatorLayout that the child's size and position are not
        // reported as changed.
        return false;
    }
}
