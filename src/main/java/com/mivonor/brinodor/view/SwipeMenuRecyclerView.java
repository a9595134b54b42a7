/*
 * Closes any open swipe menu when a new touch starts outside it, and consumes that touch. Other
 * touches go to the parent RecyclerView as usual.
 */
package com.mivonor.brinodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.view.AUBetterRecyclerView;
import com.brinodor.common.view.AUSwipeMenuLayout;

/**
 * 拦截 SwipeMenuLayout 的关闭
 */
public class SwipeMenuRecyclerView extends AUBetterRecyclerView {
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Only ACTION_DOWN is checked, so a drag that is already under way never closes menus
        // here.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                if (childView instanceof AUSwipeMenuLayout) {
                    AUSwipeMenuLayout swipeMenuLayout = (AUSwipeMenuLayout) childView;
                    // Raw screen coordinates are compared with the menu's bounds. Only layouts
                    // with exactly two children count as menus.
                    if (swipeMenuLayout.isMenuOpen()
                            && swipeMenuLayout.getChildCount() == 2
                            && !ViewHelper.isPointInView(swipeMenuLayout, e.getRawX(), e.getRawY())) {
                        swipeMenuLayout.closeMenu();
                        // Returning true intercepts the gesture, so the tap that closes the menu
                        // does not reach any item.
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
