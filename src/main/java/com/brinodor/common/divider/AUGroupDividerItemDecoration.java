package com.brinodor.common.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.R;
import com.brinodor.common.util.DimensionUtils;

/**
 * Grouped item decoration
 */
public class AUGroupDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private int mHeaderHeight;      //Header white space height
    private int mDividerHeight;     //Divide blank height
    private int mTextPaddingLeft;   //Text left indentation
    private int mTextSize;          //Text size(SP)
    private GroupNameProvider mCallback;
    private Paint mBackgroundPaint; //Background brush
    private Paint mTextPaint;       //Text brush

    /**
     * Defaults are a 40dp header, no gap between items, 15dp text indent and 16sp text.
     */
    public AUGroupDividerItemDecoration(Context context, GroupNameProvider callback) {
        this(context, DimensionUtils.dpToPx(40.0F), 0, DimensionUtils.dpToPx(15.0F), 16, callback);
    }

    public AUGroupDividerItemDecoration(Context context, int headerHeight, int dividerHeight, int textPaddingLeft, int textSize, GroupNameProvider callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.mHeaderHeight = headerHeight;
        this.mDividerHeight = dividerHeight;
        this.mTextPaddingLeft = textPaddingLeft;
        this.mTextSize = textSize;

        initPaints();
    }

    /**
     * With no provider every item reads as the empty name, so all items fall into one group.
     */
    private String getGroupName(int position) {
        if (mCallback != null) {
            return mCallback.getGroupName(position);
        }
        return "";
    }

    private void initPaints() {
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The background paint is transparent, so header and gap rectangles draw nothing visible;
        // the text is what shows.
        mBackgroundPaint.setColor(Color.TRANSPARENT);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(mContext.getResources().getColor(R.color.colorTextBlack));
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(DimensionUtils.spToPx(mTextSize));
    }

    /**
     * Determine whether to the first item of the group
     */
    private boolean isFirstInGroup(int position) {
        // Position 0 always starts a group. Later items start one when their name differs from the
        // previous one; TextUtils.equals counts two nulls as equal.
        if (position == 0) {
            return true;
        } else {
            return !TextUtils.equals(getGroupName(position - 1), getGroupName(position));
        }
    }

    /**
     * Setting the ItemView offset refer to the current native position
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // A null group name reserves no space above the item.
        if (getGroupName(position) == null) {
            return;
        }
        // The first item of a group gets the header height above it; the others get the gap
        // height.
        if (position == 0 || isFirstInGroup(position)) {
            //Returns the height of the header
            outRect.top = mHeaderHeight;
        } else {
            //The interval of the returned ItemView
            outRect.top = mDividerHeight;
        }

    }

    /**
     * Draws the group headers above the first item of each group and the gaps between the other items
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = 0, top, paddingRight, bottom;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            //Get the corresponding position of the ItemView in the adapter
            int position = parent.getChildAdapterPosition(view);
            // A null group name has no space reserved above the item, so nothing is drawn there.
            if (getGroupName(position) == null) {
                continue;
            }
            // The header is drawn in the space above the view's top, from top - height to top,
            // matching the offset set in getItemOffsets.
            top = view.getTop();
            left = parent.getPaddingLeft();
            paddingRight = parent.getPaddingRight();

            if (isFirstInGroup(position)) {
                //The first one draws a rectangle and text in the header
                bottom = top - mHeaderHeight;

                //Backgrounds group header
                c.drawRect(left, bottom, view.getWidth() - paddingRight, top, mBackgroundPaint);
                //Drawing text
                final float baseline = (bottom + top) / 2.0f - (mTextPaint.descent() + mTextPaint.ascent()) / 2.0f;
                c.drawText(getGroupName(position)
                        , left + mTextPaddingLeft, baseline, mTextPaint);
            } else {
                //Not the first of its group, the divider gap is drawn
                bottom = top - mDividerHeight;
                c.drawRect(left, bottom, view.getWidth() - paddingRight, top, mBackgroundPaint);
            }
        }
    }

    /**
     * Provide group naming interfaces
     */
    public interface GroupNameProvider {
        String getGroupName(int position);
    }
}
