/*
 * Reserves space after each RecyclerView item and paints a divider drawable into that space, for
 * linear lists in either orientation. getItemOffsets adds the drawable's intrinsic height
 * (vertical) or width (horizontal) to the bottom or right of each item. onDraw then paints the
 * drawable flush against the end of each item's decorated bounds, so the two must agree on
 * orientation and on whether the last item gets a divider. A null drawable turns off both the
 * offsets and the drawing.
 */
package com.brinodor.common.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider item decoration, draws the theme's list divider between the items
 */
public class AUDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Theme attribute read once in the constructor; index 0 of the TypedArray matches this single
     * entry.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Context mContext;
    private Drawable mDivider;
    private int mOrientation;
    private boolean mShowLastDivider;

    /**
     * Reused for every child during each draw pass, so no Rect is allocated per item; its contents
     * only mean something within one draw call.
     */
    private final Rect mBounds = new Rect();    // Used to record the coordinate information of the decoration added to the ItemView

    public AUDividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        mShowLastDivider = showLastDivider;

        mContext = context;
        // The TypedArray is recycled after reading, as done below. The divider stays null if the
        // theme lacks the attribute, and that null later disables offsets and drawing.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        if (mDivider == null) {
            Log.w("DividerItem", "@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted and anything else throws; since
        // the constructor calls this, mOrientation always holds one of the two.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Takes effect on the next layout and draw pass; the list is not invalidated here.
     */
    public void setDivider(@NonNull Drawable divider) {
        mDivider = divider;
    }

    public void setDividerResource(@DrawableRes int resId) {
        mDivider = mContext.getResources().getDrawable(resId);
    }

    /**
     * Calculate the padding width of the Decoration in ItemView
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        int bottom = 0;
        int right = 0;

        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            if (!mShowLastDivider) {
                // Example with 5 items and the last divider hidden: positions 0 to 3 get the
                // drawable's width on the right, and position 4 gets 0.
                right = childAdapterPosition == (itemCount - 1) ? 0 : mDivider.getIntrinsicWidth();
            } else {
                right = mDivider.getIntrinsicWidth();
            }
        } else {
            if (!mShowLastDivider) {
                bottom = childAdapterPosition == (itemCount - 1) ? 0 : mDivider.getIntrinsicHeight();
            } else {
                bottom = mDivider.getIntrinsicHeight();
            }
        }

        //Increase decoration Padded width
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is drawn without a layout manager or a drawable; drawHorizontal reads the item
        // bounds through the layout manager.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding, dividers span only the content area and the canvas is clipped so
        // they don't paint over the padding; otherwise they span the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // When the last divider is hidden, reaching the child at the final adapter position
            // ends the method, so no divider is drawn for it.
            if (!mShowLastDivider) {
                int childAdapterPosition = parent.getChildAdapterPosition(child);
                if (childAdapterPosition == (parent.getAdapter().getItemCount() - 1)) {
                    return;
                }
            }

            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Decorated bounds include the bottom offset reserved in getItemOffsets, so the
            // divider fills that gap: bounds bottom 200 and drawable height 2 give a divider from
            // 198 to 200. Adding translationY keeps the divider attached to items that move during
            // animations.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            if (!mShowLastDivider) {
                int childAdapterPosition = parent.getChildAdapterPosition(child);
                if (childAdapterPosition == (parent.getAdapter().getItemCount() - 1)) {
                    return;
                }
            }

            // Same as the vertical case but along x: the divider fills the right offset and is
            // shifted by translationX.
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
            final int right = mBounds.right + Math.round(child.getTranslationX());
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }
}
