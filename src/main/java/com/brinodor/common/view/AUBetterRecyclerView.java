/*
 * RecyclerView that scales fling velocities by a settable factor and delays intercepting touches
 * until a move passes its own touch slop. It records the active pointer's rounded position on down
 * and pointer-down. While the list is not yet dragging, a move reaches RecyclerView's own
 * interception only after its offset on a scrollable axis exceeds the slop; before that it
 * declines. setScrollingTouchSlop keeps the local slop in step with the constant passed to
 * RecyclerView.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 * 增强型RecyclerView
 * 功能：
 * 1.移动距离超过touchslop后才交给RecyclerView判断是否拦截
 * 2.调整touchslop
 * 3.支持fling速度系数
 * </pre>
 */
public class AUBetterRecyclerView extends RecyclerView {

    /*原始坐标pointer id*/
    private int activePointerId = -1;
    /*原始事件坐标x*/
    private int lastTouchX;
    /*原始事件坐标y*/
    private int lastTouchY;
    /*fling速度系数*/
    private float flingScale = 1.0f;
    /*调整后的touchslop*/
    private int touchSlop;

    public AUBetterRecyclerView(Context context) {
        this(context, null);
    }

    public AUBetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUBetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // For example, a scale of 0.5 turns 4000 px/s into 2000. The product is truncated to int.
        return super.fling((int) (velocityX * flingScale), (int) (velocityY * flingScale));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A pointer got added, store different position.
                activePointerId = e.getPointerId(actionIndex);
                // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative
                // coordinates.
                lastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                lastTouchY = (int) (e.getY(actionIndex) + 0.5f);
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                activePointerId = e.getPointerId(0);
                lastTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = (int) (e.getY() + 0.5f);
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                // If the tracked pointer is missing from this event, the move is declined.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Once RecyclerView is already dragging, the slop check is skipped and the default
                // interception decides.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;
                    boolean startScroll = false;
                    if (getLayoutManager() != null) {
                        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                        final boolean canScrollVertically = getLayoutManager().canScrollVertically();
                        // A horizontal start needs |dx| above the slop, and either |dx| at least
                        // |dy| or a list that also scrolls vertically. For example, with a slop of
                        // 8, dx 10 and dy 20 on a horizontal-only list does not start.
                        if (canScrollHorizontally && Math.abs(dx) > touchSlop
                                && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                            startScroll = true;
                        }
                        if (canScrollVertically && Math.abs(dy) > touchSlop
                                && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                            startScroll = true;
                        }
                        /*未超过touchslop时不拦截*/
                        return startScroll && super.onInterceptTouchEvent(e);
                    }
                }
            }
            break;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setFlingScale(float scale) {
        flingScale = scale;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch(slopConstant) {
            // Values other than these two constants leave the local slop unchanged.
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
    }
}
