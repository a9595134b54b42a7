/*
 * Lists first-level category titles and highlights one selected row. setCategories rebuilds the
 * titles from the category data and resets the selection to the first row; setSelectedIndex moves
 * the highlight, and both redraw every row. Binding styles each row as selected or not and
 * attaches a click handler that passes the view and its current position to the listener; the
 * adapter does not change the selection itself on click.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.CategoryBasePOJO;
import com.brinodor.common.bean.CategoryPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.state.StateHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.ArrayList;
import java.util.List;

public class FirstCategoryAdapter extends RecyclerView.Adapter<FirstCategoryAdapter.ViewHolder> {

    /**
     * Title text objects in display order, one per category; cleared and refilled rather than
     * replaced.
     */
    private List<TextPOJO> titles = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private OnItemBindListener itemClickListener;
    private StateHelper stateHelper;
    /**
     * Index of the highlighted row, 0 after construction and after setCategories; it is not
     * checked against the list size, and an index outside the list highlights no row.
     */
    private int selectedIndex;

    public FirstCategoryAdapter(Context mContext) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (stateHelper == null) {
            stateHelper = new StateHelper();
        }
        View itemView = this.inflater.inflate(R.layout.item_category_first, viewGroup, false);
        return new FirstCategoryAdapter.ViewHolder(itemView);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Full refresh so both the old and the new highlighted rows are restyled.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemBindListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCategories(CategoryBasePOJO pojo) {
        this.selectedIndex = 0;
        this.titles.clear();
        // A null category object or a null category list leaves the titles empty, giving zero
        // rows.
        if (pojo != null && pojo.getCates() != null) {
            for (CategoryPOJO bean : pojo.getCates()) {
                this.titles.add(bean.getName());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        // Both branches set selection state, text size, weight and background, since a recycled
        // holder may carry the other style: selected rows are 14sp bold on white, others 12sp
        // normal on the F5F5F5 color.
        if (position == selectedIndex) {
            holder.mTextView.setSelected(true);
            holder.mTextView.setTextSize(14);
            holder.mTextView.setTypeface(Typeface.create(holder.mTextView.getTypeface(), Typeface.BOLD));
            holder.mTextView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorWhite));
        } else {
            holder.mTextView.setSelected(false);
            holder.mTextView.setTextSize(12);
            holder.mTextView.setTypeface(Typeface.create(holder.mTextView.getTypeface(), Typeface.NORMAL));
            holder.mTextView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorF5F5F5));
        }
        holder.mTextView.setText(titles.get(position).getText());
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null && ClickUtils.isValidClick()) {
                    // Uses the holder's position at click time rather than the bound position, so
                    // the reported index stays right after items move without a rebind.
                    itemClickListener.bindView(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(titles);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_category_first_title)
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
