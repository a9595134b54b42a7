/*
 * A generic scroll wheel. A single scroll offset, mScrollY, drives drawing: the item nearest the
 * middle is drawn in the dark colour, and the others fade with distance. Touch moves the offset
 * directly. On release, a Scroller flings or glides it to a whole item, and computeScroll advances
 * it each frame while mSettling is set. When it stops, the snapped offset gives the new selection,
 * and only a change there reaches the listener.
 */
package com.mivonor.brinodor.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description 滚轮选择控件
 * Draws a column of items with the selected one in the middle between two lines. Dragging moves
 * the column, a fling keeps it going, and on release it settles on the item nearest the middle,
 * which then becomes the selection.
 */
public class WheelView<T> extends View {
    /**
     * The measured height fits five rows plus padding.
     */
    private static final int VISIBLE_ITEM_COUNT = 5;

    private List<T> mData = new ArrayList<>();
    /**
     * The committed selection. It changes in setData, in setSelectedItemPosition, and when a
     * settle ends; it does not follow the offset during a drag.
     */
    private int mSelectedPosition;
    /**
     * Scroll distance in px: item i sits in the middle when mScrollY == i * mItemHeight.
     */
    private int mScrollY;
    private int mItemHeight;
    /**
     * When null, Integer items are shown with String.valueOf.
     */
    private String mIntegerFormat;
    private OnItemSelectedListener<T> mOnItemSelectedListener;

    private Paint mTextPaint;
    private Paint mLinePaint;
    private int mSelectedTextColor = Color.parseColor("#333333");
    private int mNormalTextColor = Color.parseColor("#999999");

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private float mLastTouchY;
    /**
     * True from a touch release until the Scroller is done. computeScroll does nothing while it is
     * false, so a drag is never overridden.
     */
    private boolean mSettling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(1);
        // A 40 dp row, e.g. 80 px at density 2, which gives a 400 px view without padding.
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<T> data) {
        // The list is kept as given, not copied, so later changes to it show on the next draw.
        mData = data == null ? new ArrayList<T>() : data;
        // Stops a running settle so it cannot later move the wheel or fire the listener against
        // the new data.
        mScroller.forceFinished(true);
        mSettling = false;
        // The selection is kept when it still exists, otherwise it moves to the last item.
        if (mSelectedPosition >= mData.size()) {
            // E.g. selection 7 with a new list of 5 becomes 4; an empty list gives 0.
            mSelectedPosition = Math.max(mData.size() - 1, 0);
        }
        // The offset jumps straight to the selection, with no animation and no listener call.
        mScrollY = mSelectedPosition * mItemHeight;
        invalidate();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Null when the wheel has no data.
     */
    public T getSelectedItemData() {
        // The range check covers empty data, where the position is still 0.
        if (mSelectedPosition >= 0 && mSelectedPosition < mData.size()) {
            return mData.get(mSelectedPosition);
        }
        return null;
    }

    /**
     * Jumps to the position without animation and without calling the listener, which only hears
     * selections made by the user.
     */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mScroller.forceFinished(true);
        mSettling = false;
        mSelectedPosition = position;
        mScrollY = position * mItemHeight;
        invalidate();
    }

    /**
     * Format for Integer items, e.g. "%d年" shows 2023 as "2023年".
     */
    public void setIntegerNeedFormat(String format) {
        mIntegerFormat = format;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        mOnItemSelectedListener = listener;
    }

    private String getItemText(T item) {
        // A WheelItem supplies its own text, ahead of any Integer format.
        if (item instanceof WheelItem) {
            return ((WheelItem) item).getText();
        }
        if (item instanceof Integer && mIntegerFormat != null) {
            // The default locale decides the digits and separators of the formatted number.
            return String.format(Locale.getDefault(), mIntegerFormat, item);
        }
        return String.valueOf(item);
    }

    private int getMaxScrollY() {
        // The last item's offset, e.g. 10 items of 80 px give 720; no data gives 0.
        return Math.max(mData.size() - 1, 0) * mItemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the five-row height unless the parent's spec is exact or smaller.
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres are taken inside the padding, so unequal padding shifts them.
        int centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        int centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
        // The two divider lines frame exactly one row around the vertical centre.
        float lineTop = centerY - mItemHeight / 2f;
        float lineBottom = centerY + mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, mLinePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, mLinePaint);
        if (mData.isEmpty()) {
            return;
        }
        // The item nearest the middle, e.g. offset 100 with 80 px rows gives 1.25, which rounds to
        // 1.
        int middle = Math.round(mScrollY / (float) mItemHeight);
        // Enough items on each side of the middle to fill the height, plus one entering the edge.
        int half = getHeight() / mItemHeight / 2 + 1;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative, so half of minus (ascent + descent) moves the baseline down until
        // the glyphs are centred on itemCenterY.
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2;
        // With a 400 px height and 80 px rows, half is 3, so items middle-3 through middle+3 are
        // tried, and those outside the data are skipped.
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            // E.g. centreY 200, i = 2, offset 100: 200 + 160 - 100 = 260, 60 px below the middle.
            float itemCenterY = centerY + i * mItemHeight - mScrollY;
            // Items fade with their distance from the middle.
            float distance = Math.min(Math.abs(itemCenterY - centerY) / (mItemHeight * half), 1f);
            mTextPaint.setColor(i == middle ? mSelectedTextColor : mNormalTextColor);
            // Alpha runs from 255 at the middle down to 102 at distance 1 or more.
            mTextPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(getItemText(mData.get(i)), centerX, itemCenterY + baselineOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to default View handling and takes no drags.
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch during a settle freezes the wheel where it is, and no selection is
                // reported for that settle.
                mScroller.forceFinished(true);
                mSettling = false;
                mLastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastTouchY;
                mLastTouchY = event.getY();
                // A downward drag (positive dy) lowers the offset and shows earlier items. The
                // clamp stops the wheel at the first and last items.
                mScrollY = clamp(mScrollY - (int) dy);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in px per second, capped at the platform's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // Velocity is negated because an upward finger (negative) must raise the
                    // offset toward later items. The bounds keep the fling within 0 and the last
                    // item.
                    mScroller.fling(0, mScrollY, 0, -velocityY, 0, 0, 0, getMaxScrollY());
                    // The fling's end is replaced by the nearest row boundary, so it comes to rest
                    // exactly on an item.
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    // A slow release glides to the nearest row, e.g. from 100 to 80, a change of
                    // -20.
                    mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                }
                mSettling = true;
                recycleVelocityTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also snaps to the nearest row, without a fling.
                mScroller.startScroll(0, mScrollY, 0, snap(mScrollY) - mScrollY);
                mSettling = true;
                recycleVelocityTracker();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!mSettling) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            // Clamped again because a moved end point or the data bounds may not match the
            // Scroller's path.
            mScrollY = clamp(mScroller.getCurrY());
            postInvalidateOnAnimation();
            // The settle only completes on the frame after the Scroller reports it is finished.
            if (!mScroller.isFinished()) {
                return;
            }
        }
        mSettling = false;
        // The final snap guarantees an exact multiple of the row height, so the division below
        // gives a whole index within the data.
        mScrollY = snap(mScrollY);
        onSettled(mScrollY / mItemHeight);
        invalidate();
    }

    private void onSettled(int position) {
        // Settling back on the current item is silent; the listener hears only changes.
        if (position == mSelectedPosition) {
            return;
        }
        mSelectedPosition = position;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
    }

    private int clamp(int scrollY) {
        return Math.max(0, Math.min(scrollY, getMaxScrollY()));
    }

    private int snap(int scrollY) {
        // E.g. 130 / 80 = 1.625, which rounds to 2 and gives 160, clamped into 0..max.
        return clamp(Math.round(scrollY / (float) mItemHeight) * mItemHeight);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> view, T data, int position);
    }
}
