/*
 * Makes a view in a CoordinatorLayout slide down out of sight as content scrolls one way and slide
 * back as it scrolls the other, and keeps any Snackbar above that view. Only vertical nested
 * scrolls are accepted. Each pre-scroll shifts the view's translation by the scroll delta, and
 * each dependency check re-anchors a Snackbar to the view's top edge.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.logging.Logger;

public class BottomNavigationBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private static final Logger log = Logger.getLogger(BottomNavigationBehavior.class.getName());

    /**
     * Lets the behavior be attached from XML layout attributes as well as built in code.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public BottomNavigationBehavior() {}

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        // Worked case for the clamp below: with height 56 and translation 40, a dy of 30 gives 70,
        // which is clamped to 56 (fully hidden); a dy of -50 gives -10, which is clamped to 0
        // (fully shown).
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Slide the view out by the scrolled amount, clamped between fully shown and fully hidden
        child.setTranslationY(Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Returning true only for the vertical axis means onNestedPreScroll is called only for
        // vertical scrolls, so horizontal swipes never move the view.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // layoutDependsOn serves as the hook for repositioning the Snackbar; it still returns the
        // base result, so the dependency relationship itself is unchanged.
        if (dependency instanceof Snackbar.SnackbarLayout) {
            updateSnackbar(child, (Snackbar.SnackbarLayout) dependency);
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    private void updateSnackbar(View child, Snackbar.SnackbarLayout snackbarLayout) {
        // The cast is guarded because the anchor and gravity fields exist only on
        // CoordinatorLayout parameters.
        if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
            // Anchoring to the child's id with top gravity places the Snackbar just above the view
            // instead of over it, which requires the child to have an id.
            params.setAnchorId(child.getId());
            params.anchorGravity = Gravity.TOP;
            params.gravity = Gravity.TOP;
            snackbarLayout.setLayoutParams(params);
        }
    }
}
