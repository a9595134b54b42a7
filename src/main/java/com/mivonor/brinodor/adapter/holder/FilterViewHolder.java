/*
 * Renders one filter condition in a list: a title, an optional more link, an optional min/max
 * range input and a flow of selectable option chips. bind records the adapter position, then
 * bindRange and bindItems rebuild the variable parts from the condition object. A chip tap changes
 * the selected flags inside the passed option list itself and then calls the shared
 * OnItemBindListener with the tapped view and the row position. Range edits reach the
 * FilterItemListener only when both bounds are filled in. The position field is read by the range
 * watcher and copied into the chip tags, so bind sets it before binding those parts.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.FilterConditionPOJO;
import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.bean.style.TextStyle;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.view.AUFlowLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.web.FilterItemListener;

import java.util.List;

public class FilterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.item_filter_title)
    TextView mTitleTextView;
    @BindView(R.id.item_filter_more)
    TextView mMoreTextView;
    @BindView(R.id.item_filter_range)
    LinearLayout mRangeLayout;
    @BindView(R.id.item_filter_range_min)
    EditText mMinRangeEditText;
    @BindView(R.id.item_filter_range_max)
    EditText mMaxRangeEditText;
    @BindView(R.id.item_filter_container)
    AUFlowLayout mFlowLayout;

    private Context context;
    /**
     * Adapter position of the condition last bound; the range watcher reads it when it reports, so
     * a recycled holder reports its current row.
     */
    private int position;
    private TextStyle titleStyle;
    private OnItemBindListener listener;
    private FilterItemListener rangeListener;
    /**
     * Created on the first range bind and reused afterwards, so the same instance can be removed
     * from and re-added to both fields.
     */
    private TextWatcher rangeWatcher;

    public FilterViewHolder(View itemView, OnItemBindListener listener, FilterItemListener rangeListener) {
        super(itemView);
        this.listener = listener;
        this.rangeListener = rangeListener;
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
        // Bold dark grey style passed together with the condition's own title style to
        // applyMergedTextStyle on every bind.
        titleStyle = new TextStyle();
        titleStyle.setBold(ParseUtils.fromBoolean(true));
        titleStyle.setForeground("#333333");
    }

    private void addRangeWatchers() {
        if (rangeWatcher == null) {
            rangeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both fields are read whichever one changed, and a result is sent only when
                    // neither is empty; e.g. min "10" with max blank sends nothing, and typing
                    // "50" into max then sends (position, "10", "50").
                    String minRangeStr = mMinRangeEditText.getText().toString();
                    String maxRangeStr = mMaxRangeEditText.getText().toString();
                    if (!TextUtils.isEmpty(minRangeStr) && !TextUtils.isEmpty(maxRangeStr) && rangeListener != null) {
                        rangeListener.onResult(position, minRangeStr, maxRangeStr);
                    }
                }
            };

        }
        // bindRange removes this same watcher before calling here, so each field holds at most one
        // copy of it.
        mMinRangeEditText.addTextChangedListener(rangeWatcher);
        mMaxRangeEditText.addTextChangedListener(rangeWatcher);

    }

    private void setItemClick(TextView textView, int selectType, List<MaskKeyPOJO> maskKeyPOJOList) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isValidClick()) {
                    // Row position and chip index come from the tags set in bindItems, so they
                    // match the bind that created this chip.
                    int position = (Integer) view.getTag(R.id.id_position);
                    int tag = (Integer) view.getTag(R.id.id_tag);
                    if (selectType == 2) {//多选状态下
                        MaskKeyPOJO mMaskKeyPOJO = maskKeyPOJOList.get(tag);
                        if (mMaskKeyPOJO != null) {
                            mMaskKeyPOJO.setSelected(!mMaskKeyPOJO.isSelected());
                        }
                    } else {
                        // Single choice: the tapped chip flips and every other chip is cleared, so
                        // tapping the selected chip leaves none selected; e.g. with A selected,
                        // tapping B gives A off and B on, and tapping B again gives both off.
                        for (int i = 0; i < maskKeyPOJOList.size(); i++) {
                            MaskKeyPOJO mMaskKeyPOJO = maskKeyPOJOList.get(i);
                            if (mMaskKeyPOJO == null) {
                                continue;
                            }
                            if (i == tag) {
                                mMaskKeyPOJO.setSelected(!mMaskKeyPOJO.isSelected());
                            } else {
                                mMaskKeyPOJO.setSelected(false);
                            }
                        }
                    }
                    // Only the model flags changed above; the chip views are not restyled here,
                    // and their selected state follows the flags only when bindItems runs again.
                    listener.bindView(view, position);
                }
            }
        });
    }

    private void bindRange(FilterConditionPOJO pojo) {
        // Layout type 3 shows the min/max inputs; any other type hides them.
        if (pojo.getLayoutType() == 3) {
            mRangeLayout.setVisibility(View.VISIBLE);
            String minRange = pojo.getLeftRange();
            String maxRange = pojo.getRightRange();
            // The watcher is detached while the stored bounds are written back, so these setText
            // calls do not report a result; a null bound is shown as an empty field.
            mMinRangeEditText.removeTextChangedListener(rangeWatcher);
            mMaxRangeEditText.removeTextChangedListener(rangeWatcher);
            mMinRangeEditText.setText(minRange == null ? "" : minRange);
            mMaxRangeEditText.setText(maxRange == null ? "" : maxRange);
            // setText resets the cursor, so the focused field gets it moved to the end of the
            // restored text and typing continues there.
            if (minRange != null && mMinRangeEditText.hasFocus()) {
                mMinRangeEditText.setSelection(minRange.length());
            } else if (maxRange != null && mMaxRangeEditText.hasFocus()) {
                mMaxRangeEditText.setSelection(maxRange.length());
            }
            addRangeWatchers();
        } else if (mRangeLayout.getVisibility() != View.GONE) {
            mRangeLayout.setVisibility(View.GONE);
        }
    }

    private void bindItems(AUFlowLayout flowLayout, int selectType, List<MaskKeyPOJO> maskKeyPOJOList) {
        // All chips are rebuilt on every bind; the InLayout calls skip a layout request per view,
        // and one requestLayout plus invalidate follows the loop.
        flowLayout.removeAllViewsInLayout();
        if (maskKeyPOJOList != null) {
            int paddingPx = DimensionUtils.dpToPx(8);
            int heightPx = DimensionUtils.dpToPx(28);
            for (int i = 0; i < maskKeyPOJOList.size(); i++) {
                MaskKeyPOJO maskKeyPOJO = maskKeyPOJOList.get(i);
                // A null entry still gets an empty, unselected chip so chip indices stay equal to
                // list indices.
                String mName = maskKeyPOJO == null ? null : maskKeyPOJO.getName();
                TextView mTextView = new TextView(context);
                mTextView.setBackgroundResource(R.drawable.selector_dddddd_fe6802_corner2dp);
                mTextView.setPadding(paddingPx, 0, paddingPx, 0);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextSize(12);
                mTextView.setTextColor(context.getResources().getColor(R.color.color333333));
                mTextView.setText(mName == null ? "" : mName);
                mTextView.setSelected(maskKeyPOJO != null && maskKeyPOJO.isSelected());
                mTextView.setTag(R.id.id_position, position);
                mTextView.setTag(R.id.id_tag, i);
                setItemClick(mTextView, selectType, maskKeyPOJOList);
                flowLayout.addViewInLayout(mTextView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx));
            }
        }
        flowLayout.requestLayout();
        flowLayout.invalidate();
    }

    /**
     * Expects a non-null condition; a null title clears the title text and a null jump text hides
     * the more link.
     */
    public void bind(int position, FilterConditionPOJO filterConditionPOJO) {
        this.position = position;
        TextPOJO title = filterConditionPOJO.getTitle();
        if (title != null) {
            ViewHelper.applyMergedTextStyle(mTitleTextView, title.getStyle(), titleStyle);
            ViewHelper.setTextIfChanged(mTitleTextView, title.getText());
        } else {
            ViewHelper.setTextIfChanged(mTitleTextView, "");
        }
        TextPOJO jumpText = filterConditionPOJO.getJumpText();
        if (jumpText != null) {
            mMoreTextView.setVisibility(View.VISIBLE);
            ViewHelper.bindText(mMoreTextView, jumpText);
        } else if (mMoreTextView.getVisibility() != View.GONE) {
            mMoreTextView.setVisibility(View.GONE);
        }
        bindRange(filterConditionPOJO);
        bindItems(mFlowLayout, filterConditionPOJO.getSelectType(), filterConditionPOJO.getDisplayNodes());
        // The more link reports the same row position through the shared listener; its click
        // listener is replaced on every bind.
        mMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isValidClick() && listener != null) {
                    listener.bindView(view, position);
                }
            }
        });
    }
}
