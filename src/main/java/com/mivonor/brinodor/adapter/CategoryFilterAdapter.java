/*
 * Renders filter groups, each a title plus a flow of selectable key chips, and flips the keys'
 * selected flags in place when a chip is tapped. onBindViewHolder shows the title and calls
 * bindNodes, which rebuilds the group's chips and tags each with its group position and key index.
 * setNodeClickListener reads those tags back on click, changes selection in the shared MaskKeyPOJO
 * objects and asks the adapter to rebind. filterType is fixed at construction: 2 lets keys toggle
 * independently, and any other value keeps at most one key selected across all groups.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.LayerFilterPOJO;
import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUFlowLayout;
import com.mivonor.brinodor.R;

import java.util.List;

/**
 * Description:分类过滤器
 */
public class CategoryFilterAdapter extends RecyclerView.Adapter<CategoryFilterAdapter.ViewHolder> {

    private Context context;
    private List<LayerFilterPOJO> filters;
    /**
     * Selection mode read on every click: 2 toggles keys independently, and anything else allows a
     * single selection across every group.
     */
    private int filterType;
    private LayoutInflater inflater;

    public CategoryFilterAdapter(Context context, List<LayerFilterPOJO> filters, int filterType) {
        this.context = context;
        this.filters = filters;
        this.filterType = filterType;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Chips are rebuilt from scratch on every bind, so their selected state always comes from the
     * data rather than from old views.
     */
    private void bindNodes(int position, AUFlowLayout flowLayout, List<MaskKeyPOJO> nodes) {
        // Children are added and removed with the InLayout calls, and the single requestLayout and
        // invalidate at the end lay out the finished flow.
        flowLayout.removeAllViewsInLayout();
        if (nodes == null)
            return;
        int keyPaddingH = DimensionUtils.dpToPx(8f);
        int keyHeight = DimensionUtils.dpToPx(28f);
        for (int i = 0; i < nodes.size(); i++) {
            MaskKeyPOJO keyPOJO = nodes.get(i);
            // A null key still gets a chip, empty and unselected, so chip indexes keep matching
            // the nodes list.
            String name = keyPOJO == null ? null : keyPOJO.getName();

            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.selector_dddddd_fe6802_corner2dp);
            textView.setPadding(keyPaddingH, 0, keyPaddingH, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTextColor(context.getResources().getColor(R.color.color333333));
            textView.setText(name == null ? "" : name);
            textView.setSelected(keyPOJO != null && keyPOJO.isSelected());
            // Both tags are read back on click to locate the tapped key. For example, the third
            // key of the second group carries position 1 and index 2.
            textView.setTag(R.id.id_position, position);
            textView.setTag(R.id.id_tag, i);
            setNodeClickListener(textView, nodes);
            // Inserting at index i keeps the chips in the same order as the nodes list.
            flowLayout.addViewInLayout(textView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, keyHeight));
        }
        flowLayout.requestLayout();
        flowLayout.invalidate();
    }

    private void setNodeClickListener(TextView textView, List<MaskKeyPOJO> nodes) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isValidClick())
                    return;
                // The group position and key index come from the tags set in bindNodes for this
                // chip.
                int position = (int) v.getTag(R.id.id_position);
                int i = (int) v.getTag(R.id.id_tag);
                // type 2 toggles keys independently; otherwise only one key across all filters stays selected
                if (filterType == 2) {
                    // In this mode only the captured nodes list of the tapped chip's group is
                    // touched, and a null key ignores the click.
                    MaskKeyPOJO key = nodes.get(i);
                    if (key == null)
                        return;
                    key.setSelected(!key.isSelected());
                    // Only the tapped group's row is rebound, because no other group's keys
                    // changed.
                    notifyItemChanged(position);
                } else {
                    // The tapped key flips and every other key in every group is cleared, so
                    // tapping a key that is already selected leaves nothing selected. With groups
                    // A [x, y] and B [z] and x selected, tapping y ends with only y selected.
                    for (int j = 0; j < filters.size(); j++) {
                        List<MaskKeyPOJO> myNodes = filters.get(j).getNodes();
                        for (int k = 0; k < myNodes.size(); k++) {
                            MaskKeyPOJO key = myNodes.get(k);
                            if (key == null)
                                continue;
                            if (position == j && i == k)
                                key.setSelected(!key.isSelected());
                            else
                                key.setSelected(false);
                        }
                    }
                    // Keys in any group may have changed, so every row is rebound.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LayerFilterPOJO filter = filters.get(position);
        TextPOJO title = filter.getTitle();
        // A missing title or empty title text hides the title view. Otherwise ViewHelper.bindText
        // fills it from the TextPOJO.
        if (title == null || TextUtils.isEmpty(title.getText())) {
            if (holder.mTitleTextView.getVisibility() != View.GONE) {
                holder.mTitleTextView.setVisibility(View.GONE);
            }
        } else {
            if (holder.mTitleTextView.getVisibility() != View.VISIBLE) {
                holder.mTitleTextView.setVisibility(View.VISIBLE);
            }
            ViewHelper.bindText(holder.mTitleTextView, filter.getTitle());
        }
        // The row position is passed down so each chip can be tagged with the group it belongs to.
        bindNodes(position, holder.mFlowLayout, filter.getNodes());
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(filters);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_filter_category_title)
        TextView mTitleTextView;
        @BindView(R.id.item_filter_category_content)
        AUFlowLayout mFlowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
