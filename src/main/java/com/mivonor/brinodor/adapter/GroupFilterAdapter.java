/*
 * Shows filter keys as TextViews built in code, and toggles each key's selected flag when it is
 * tapped. Selection state is stored on the MaskKeyPOJO objects in the list given to the
 * constructor, and the adapter changes them in place, so the caller reads the result from its own
 * list. With selectionMode 1 a tap on an unselected key selects it alone. For any other mode, or a
 * tap on a selected key, the tap simply flips that key's flag.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.List;

/**
 * 分组筛选列表
 */
public class GroupFilterAdapter extends RecyclerView.Adapter{
    private List<MaskKeyPOJO> items;
    private Context context;
    private int selectionMode;

    public GroupFilterAdapter(Context context, List<MaskKeyPOJO> items, int selectionMode) {
        this.context = context;
        this.items = items;
        this.selectionMode = selectionMode;
    }

    @NonNull
    public FilterViewHolder createTextHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(this.context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int paddingX = DimensionUtils.dpToPx(15.0f);
        int paddingY = DimensionUtils.dpToPx(10.0f);
        view.setPadding(paddingX, paddingY, paddingX, paddingY);
        // The color list depends on the selected state, so setSelected below also switches the
        // text color.
        view.setTextColor(context.getResources().getColorStateList(R.color.selector_333333_fe6802_selected));
        view.setTextSize(12.0f);
        return new FilterViewHolder(view);
    }

    public void bindTextHolder(@NonNull final FilterViewHolder viewHolder, int position) {
        final MaskKeyPOJO item = items.get(position);
        String name = item.getName();
        // A null name is shown as an empty string so that a recycled view does not keep the
        // previous row's text.
        viewHolder.textView.setText(name == null ? "" : name);
        viewHolder.textView.setSelected(item.isSelected());
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected key in single mode falls to the else branch and
                // deselects it. With keys A (selected) and B, tapping B gives A false and B true,
                // and tapping B again leaves nothing selected.
                if (selectionMode == 1 && !item.isSelected()) {
                    // 单选模式，选中当前项，取消此外所有项
                    for (MaskKeyPOJO other : items) {
                        // Selection follows equals, so every entry equal to the tapped key becomes
                        // selected.
                        other.setSelected(item.equals(other));
                    }
                    // A full refresh is needed because another row's selection may also have
                    // changed.
                    notifyDataSetChanged();
                } else {
                    // 其他情况，直接反转当前选中状态
                    item.setSelected(!item.isSelected());
                    // The position is read at click time, because the row may have moved since it
                    // was bound.
                    notifyItemChanged(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Existing selections stay as they are; the listener reads this field on each click, so the
     * new mode applies from the next tap.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTextHolder((FilterViewHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTextHolder(parent, viewType);
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView;
        }
    }
}
