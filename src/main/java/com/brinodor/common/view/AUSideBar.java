/*
 * Draws an array of letters in equal vertical slots and maps touches and list scrolling onto one
 * selected index. A touch turns its y position into a slot index, highlights that slot and tells
 * OnLetterTouchListener. bindRecyclerView turns the list's first visible position into an index
 * through LetterIndexMapper. Both paths end in setSelectedIndex, which redraws only when the index
 * changes.
 */
package com.brinodor.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.util.DimensionUtils;

/**
 * Vertical letter index beside a grouped list. Touching a letter reports it; scrolling the bound
 * list highlights the letter of the group at its top.
 */
public class AUSideBar extends View {

    private String[] mLetters;
    /**
     * -1 means no letter is highlighted; it is reset whenever the letters are replaced.
     */
    private int mSelectedIndex = -1;
    private Paint mPaint;
    private OnLetterTouchListener mListener;

    public AUSideBar(Context context) {
        this(context, null);
    }

    public AUSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(DimensionUtils.dpToPx(11));
    }

    /**
     * null or an empty array clears the index.
     */
    public void setLetters(String[] letters) {
        mLetters = letters;
        mSelectedIndex = -1;
        invalidate();
    }

    public void setOnLetterTouchChangeListener(OnLetterTouchListener listener) {
        this.mListener = listener;
    }

    /**
     * Follows the list's scrolling: the mapper turns the first visible position into a letter
     * index. The list needs a LinearLayoutManager.
     */
    public void bindRecyclerView(RecyclerView recyclerView, final LetterIndexMapper mapper) {
        // Each call adds another scroll listener, so binding the same list twice runs both
        // mappers.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = manager == null ? RecyclerView.NO_POSITION : manager.findFirstVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // The mapper's result is not range-checked; an index outside the letters
                    // highlights nothing in onDraw.
                    setSelectedIndex(mapper.getLetterIndex(position));
                }
            }
        });
    }

    private int getLetterCount() {
        return mLetters == null ? 0 : mLetters.length;
    }

    private void setSelectedIndex(int index) {
        if (mSelectedIndex != index) {
            mSelectedIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getLetterCount();
        if (count == 0) {
            return;
        }
        // The usable height is shared equally: a 520 px view with 10 px of top and bottom padding
        // and 25 letters gives 500 / 25 = 20 px per letter.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / count;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mSelectedIndex ? 0xFFFE6802 : 0xFF666666);
            // Each letter is centred vertically in its slot.
            float baseline = getPaddingTop() + itemHeight * i + itemHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mLetters[i], x, baseline, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getLetterCount();
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / count;
                // With 20 px slots and 10 px of top padding, a touch at y = 75 gives (75 - 10) /
                // 20 = 3.25, which truncates to index 3. Touches in the padding or outside the
                // view are clamped to the first or last letter.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(index, count - 1));
                // A new press always reports its letter, even the one already highlighted. A move
                // reports only when the finger crosses into another slot.
                if (index != mSelectedIndex || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setSelectedIndex(index);
                    if (mListener != null) {
                        mListener.onLetterTouched(index, mLetters[index]);
                    }
                }
                if (getParent() != null) {
                    // Stops the parent list from taking the drag as a scroll while the finger
                    // moves along the index; this is released again on up or cancel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            // Other actions are consumed too, so the view stays the target of the whole gesture.
            default:
                return true;
        }
    }

    /**
     * Maps a list position to the index of its letter.
     */
    public interface LetterIndexMapper {
        int getLetterIndex(int position);
    }

    public interface OnLetterTouchListener {
        void onLetterTouched(int index, String letter);
    }
}
