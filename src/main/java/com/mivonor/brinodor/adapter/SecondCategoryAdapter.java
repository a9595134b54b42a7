/*
 * Flattens a second-level category tree into rows of three kinds. An optional label row (type 2)
 * comes first. Then each category adds its name as a title row (type 1), followed by one row per
 * sub-item (type 3). setData rebuilds the whole list and calls notifyDataSetChanged, and the bind
 * switch casts holders by the same type that onCreateViewHolder used to create them. Example: a
 * label plus two categories with 2 and 0 sub-items gives label, title, sub, sub, title, five rows
 * in all.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.CategoryItemPOJO;
import com.brinodor.common.bean.CategorySubItemPOJO;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.bean.style.TextLabelPOJO;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.CategoryAllViewHolder;
import com.mivonor.brinodor.adapter.holder.CategoryDataViewHolder;
import com.mivonor.brinodor.adapter.holder.CategoryTitleViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 二级分类
 */
public class SecondCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CategoryRow> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public SecondCategoryAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    private void addTitle(TextPOJO title){

        // A category with a null name gets no title row, so its sub-items follow the previous row
        // directly.
        if (title != null){

            CategoryRow row = new CategoryRow(1);
            row.title = title;
            items.add(row);
        }
    }

    private void addLabel(TextLabelPOJO labelPOJO){
        // The label row is added only when the label, its text object and the text string are all
        // present and non-empty.
        if (labelPOJO != null && labelPOJO.getText() != null && !TextUtils.isEmpty(labelPOJO.getText().getText())){

            CategoryRow row = new CategoryRow(2);
            row.label = labelPOJO;
            items.add(row);
        }
    }

    private void addSubItems(List<CategorySubItemPOJO> list){

        // A null or empty sub-item list adds no rows.
        if (list != null){

            for (CategorySubItemPOJO pojo : list){
                CategoryRow row = new CategoryRow(3);
                row.subItem = pojo;
                items.add(row);
            }
        }
    }

    public void setData(TextLabelPOJO label, List<CategoryItemPOJO> list){

        // Old rows are dropped first, so setData replaces the list rather than appending to it.
        items.clear();

        addLabel(label);

        if (list != null){

            for(CategoryItemPOJO item : list){

                addTitle(item.getName());
                addSubItems(item.getNodes());
            }
        }

        // Row counts and types may all change, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= 0 ? items.get(position).type : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        CategoryRow row = items.get(position);
        // getItemViewType returns row.type here, the same value onCreateViewHolder was given for
        // this row.
        switch (getItemViewType(position)){
            case 1:
                ((CategoryTitleViewHolder)holder).bind(row.title);
                break;
            case 2:
                ((CategoryAllViewHolder)holder).bind(row.label);
                break;
            case 3:
                ((CategoryDataViewHolder)holder).bind(row.subItem);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType){

            case 1:
                return new CategoryTitleViewHolder(inflater.inflate(R.layout.item_category_title,parent,false));
            case 2:
                // The label row is built in code: full width, 28dp tall, with 10dp margins left,
                // right and bottom and no top margin.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(28.0F));
                int margin = DimensionUtils.dpToPx(10.0F);
                params.leftMargin = margin;
                params.rightMargin = margin;
                params.bottomMargin = margin;
                TextView view = new TextView(context);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.shape_white_border_999999_corner50dp);
                // Dark grey 14sp text, centred in the bordered shape.
                view.setTextColor(0xff333333);
                view.setTextSize(14);
                view.setGravity(Gravity.CENTER);
                return new CategoryAllViewHolder(view);
            // The default branch covers type 3 and any other value, so every unknown type gets a
            // data-row holder.
            default:
                return new CategoryDataViewHolder(inflater.inflate(R.layout.item_category_data,parent,false));
        }
    }

    /**
     * One row; type decides which of title, label or subItem is set and read.
     */
    class CategoryRow{

        private int type;
        private TextPOJO title;
        private TextLabelPOJO label;
        private CategorySubItemPOJO subItem;

        CategoryRow(int type){
            this.type = type;
        }
    }
}
