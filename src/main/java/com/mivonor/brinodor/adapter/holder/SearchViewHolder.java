/*
 * One search-page section that shows either the search history or the hot keywords as chips in a
 * flow layout. bindHistory and bindHot each clear the other list, rebuild every chip from scratch
 * and then request one layout pass, so only one list is held at a time. History chips carry their
 * index as a tag. A tap looks that index up in the current history list and calls
 * SearchActivity.search with the string, so the holder's context must be a SearchActivity.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.view.AUFlowLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.SearchActivity;

import java.util.List;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_search_title)
    TextView mTitleTextView;
    @BindView(R.id.item_search_container)
    AUFlowLayout mFlowLayout;

    /**
     * After a bind only one of these two lists is set; the other is cleared, so switching modes
     * always rebuilds.
     */
    private List<TextPOJO> hotList;
    private List<String> historyList;
    private Context context;

    public SearchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }

    /**
     * The listener reads historyList when tapped, not when attached, so the tag is resolved
     * against whatever history is bound at that moment.
     */
    private void bindItemClick(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isValidClick()) {
                    int index = (int) v.getTag(R.id.id_tag);
                    // The cast succeeds only when the item view's context is a SearchActivity.
                    SearchActivity searchActivity = (SearchActivity) context;
                    searchActivity.search(historyList.get(index));
                }
            }
        });
    }

    public void bindHistory(List<String> histories) {
        // Same list object as before, so the chips are already built and the rebuild is skipped; a
        // list changed in place under the same reference is not picked up.
        if(historyList == histories) {
            return;
        }
        this.historyList = histories;
        // Clearing hotList means a later bindHot rebuilds even if it receives the list it had
        // before.
        this.hotList = null;

        mTitleTextView.setText(R.string.history_search);
        int textColor = context.getResources().getColor(R.color.color333333);
        int paddingValue = DimensionUtils.dpToPx(10.0f);

        int height = DimensionUtils.dpToPx(28.0f);
        // The InLayout variants add and remove children without each change requesting its own
        // layout; the single requestLayout and invalidate after the loop do that once.
        mFlowLayout.removeAllViewsInLayout();
        if (!ListUtils.isEmpty(historyList)) {
            for (int i = 0; i < historyList.size(); i++) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(12);
                textView.setTextColor(textColor);
                textView.setPadding(paddingValue, 0, paddingValue, 0);
                textView.setBackgroundResource(R.drawable.shape_f5f5f5_corner2dp);
                textView.setText(historyList.get(i));
                // Index i goes into the tag so the shared click logic can map a tap back to
                // historyList; with three entries the chips carry tags 0, 1 and 2.
                textView.setTag(R.id.id_tag, i);
                bindItemClick(textView);
                // History chips use a fixed 28dp height with width from content, while hot chips
                // below use vertical padding instead.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height);
                mFlowLayout.addViewInLayout(textView, i, layoutParams);
            }
        }
        mFlowLayout.requestLayout();
        mFlowLayout.invalidate();
    }

    public void bindHot(List<TextPOJO> hotKeyWords) {
        if(hotList == hotKeyWords) {
            return;
        }
        this.hotList = hotKeyWords;
        // Clearing historyList means a later bindHistory rebuilds even if it receives the list it
        // had before.
        this.historyList = null;

        mTitleTextView.setText(R.string.hot_search);
        int textColor = context.getResources().getColor(R.color.color333333);
        int paddingHorizontal = DimensionUtils.dpToPx(10.0f);
        int paddingVertical = DimensionUtils.dpToPx(5.0f);

        mFlowLayout.removeAllViewsInLayout();
        if (!ListUtils.isEmpty(hotList)) {
            for (int i = 0; i < hotList.size(); i++) {
                TextView textView = new TextView(context);
                textView.setTextSize(12);
                textView.setTextColor(textColor);
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                textView.setBackgroundResource(R.drawable.shape_f5f5f5_corner2dp);
                ViewHelper.bindText(textView, hotList.get(i));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mFlowLayout.addViewInLayout(textView, i, layoutParams);
            }
        }
        mFlowLayout.requestLayout();
        mFlowLayout.invalidate();
    }
}
