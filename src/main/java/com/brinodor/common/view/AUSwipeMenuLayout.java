/*
 * Lays out a content child at full row width and a menu child just past the right edge, then shows
 * the menu by scrolling the whole layout to the left. Horizontal drags are caught in
 * onInterceptTouchEvent, so children keep taps and vertical moves. onTouchEvent applies each drag
 * as a scrollX clamped between 0 and the menu width. On release, velocity and how much of the menu
 * shows decide between openMenu and closeMenu, which animate with a Scroller that computeScroll
 * steps through frame by frame.
 */
package com.brinodor.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;

/**
 * List row whose first child is the content, as wide as the row, and whose second child is a menu
 * (e.g. delete) laid out to the right of it. Swiping left reveals the menu.
 */
public class AUSwipeMenuLayout extends ViewGroup {

    private int mTouchSlop;
    private int mMinFlingVelocity;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    /**
     * Finger x already applied to the scroll; each move scrolls by the difference from it.
     */
    private float mLastX;
    private boolean mDragging;
    /**
     * Set when an open or close animation starts, not while dragging, so it reports the last
     * settled target.
     */
    private boolean mMenuOpen;

    public AUSwipeMenuLayout(Context context) {
        this(context, null);
    }

    public AUSwipeMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUSwipeMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getChildAt(0);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        View menu = getMenuView();
        if (menu != null) {
            // The menu is as tall as the content and as wide as it needs.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Width is resolved against the parent's spec, but height is always the content height
        // plus padding.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(),
                    getPaddingTop() + content.getMeasuredHeight());
        }
        View menu = getMenuView();
        if (menu != null) {
            // The menu starts at the inner right edge and stays outside the visible area until
            // scrollX grows.
            int left = getMeasuredWidth() - getPaddingRight();
            menu.layout(left, getPaddingTop(), left + menu.getMeasuredWidth(), getPaddingTop() + menu.getMeasuredHeight());
        }
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                mDragging = false;
                // A new touch stops a running open or close where it is, so the finger can pick up
                // the row mid-animation.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag starts, intercepting sends the rest of the gesture to
                // onTouchEvent and a cancel to the child that had it.
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A move mostly sideways beyond the touch slop starts the drag; the list may then not take
     * the gesture.
     */
    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            // Resetting mLastX here keeps the slop distance already travelled from being applied
            // as a sudden jump.
            mLastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfHorizontal(ev)) {
                    // Moving left raises scrollX: with mLastX at 200 and x at 180 the scroll grows
                    // by 20 px, and the result is clamped to the range 0 to the menu width.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(scrollX, getMenuWidth())), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    // A fling decides; otherwise the menu opens when more than half of it shows.
                    if (velocityX < -mMinFlingVelocity
                            || (velocityX <= mMinFlingVelocity && getScrollX() > getMenuWidth() / 2)) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                mDragging = false;
                // The tracker is released after every gesture and obtained again on the next
                // event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's current x and asks for another frame until the
            // animation ends.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        // Starts from the current offset with the Scroller's default duration, so the same call
        // works from any drag position.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    private void openMenu() {
        mMenuOpen = true;
        smoothScrollTo(getMenuWidth());
    }

    public boolean isMenuOpen() {
        return mMenuOpen;
    }

    public void closeMenu() {
        mMenuOpen = false;
        smoothScrollTo(0);
    }
}
