/*
 * Wraps the app bar's default nested-scroll handling so that a touch landing during a fling stops
 * further scrolling of the app bar until the nested scroll ends. A non-touch pre-scroll marks a
 * fling, and the next intercepted touch then blocks scroll forwarding. Stopping the nested scroll
 * clears both flags.
 */
package com.mivonor.brinodor.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class NoReboundBehavior extends AppBarLayout.Behavior {
    /**
     * Set by non-touch pre-scrolls and cleared when a nested scroll stops.
     */
    private boolean flinging;
    private boolean reboundBlocked;

    public NoReboundBehavior() {
    }

    public NoReboundBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean interceptTouch(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Cleared on every touch, so only a touch that arrives while flinging blocks forwarding.
        reboundBlocked = false;
        if (flinging) {
            reboundBlocked = true;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return interceptTouch(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) { // 如果用户在手指在滑动后又抬起，设置惯性滑动标志
            flinging = true;
        }
        if (!reboundBlocked) { // 惯性滑动被触摸打断后不再处理滚动
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!reboundBlocked) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // Resetting here ends the block, so the next gesture scrolls the app bar normally.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        flinging = false;
        reboundBlocked = false;
    }
}
