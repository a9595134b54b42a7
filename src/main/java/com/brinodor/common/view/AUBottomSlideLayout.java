/*
 * Frame layout that lets the user drag a child vertically between a top of 0 and the child's own
 * height, using ViewDragHelper for capture, clamping and settle animation. On release the child
 * settles back to 0 or slides fully down, depending on its position and speed. Every position
 * change is reported to SlideListener as a fraction of the child's height. Interception gives way
 * to mostly horizontal moves, and to downward moves over the content view while that view can
 * still scroll up.
 */
package com.brinodor.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.brinodor.common.helper.ViewHelper;

public class AUBottomSlideLayout extends FrameLayout {

    /**
     * Any child can be captured, whatever the pointer.
     */
    private ViewDragHelper dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return true;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Clamps top to [0, height]; for example, a height of 600 and a top of 700 give 600.
            if (top < 0) {
                top = 0;
            } else if (top > child.getHeight()) {
                top = child.getHeight();
            }

            return top;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return child.getHeight();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top,
                                          int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);

            if (scrollListener != null) {
                // 0 means fully shown and 1 means fully slid out; for example, a top of 150 with a
                // height of 600 gives 0.25.
                scrollListener.onSlide(top * 1.0f / changedView.getHeight());
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // The child returns to 0 when it is released above one third of its height and not
            // flung down faster than 3000 px/s. For example, with a height of 600, a top of 150
            // and yvel 1000 it settles back, while a top of 250 slides out.
            if (releasedChild.getTop() < releasedChild.getHeight() / 3
                    && !(yvel > 3000)) {
                // 还原
                dragHelper.settleCapturedViewAt(0, 0);
            } else {
                // 底部滑出屏幕
                dragHelper.settleCapturedViewAt(0, releasedChild.getHeight());
            }

            invalidate();
        }
    });
    private View contentView;
    private float lastTouchX;
    private float lastTouchY;
    private SlideListener scrollListener;

    public AUBottomSlideLayout(@NonNull Context context) {
        this(context, null);
    }

    public AUBottomSlideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUBottomSlideLayout(@NonNull Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContentView(View contentView) {
        // Used only by the interception check that lets this view scroll first.
        this.contentView = contentView;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Steps the settle animation once per frame and asks for another frame until it finishes.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that are more horizontal than vertical are left to the children.
                if (Math.abs(ev.getY() - lastTouchY) < Math.abs(ev.getX() - lastTouchX)) {
                    return false;
                }
                // A downward move over a content view that can still scroll toward its top is left
                // to that view, so its own scrolling comes first.
                if (contentView != null && ev.getY() - lastTouchY > 0 &&
                        ViewHelper.isPointInView(contentView, ev.getX(), ev.getY())) {
                    if (contentView.canScrollVertically(-1)) {
                        // 向下滑动并在contentView内、可向上滑动，不做处理
                        return false;
                    }
                }

                // The last position is updated on every move that passes the checks, so direction
                // is judged step by step.
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true for every event, so the helper receives the whole gesture once it reaches
        // this view.
        return true;
    }

    public void setOnScrollListener(SlideListener listener) {
        this.scrollListener = listener;
    }

    public interface SlideListener {

        void onSlide(float offset);
    }
}
