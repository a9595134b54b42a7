/*
 * Shows brand type names as a strip of text tabs, each a TextView built in code that is also the
 * holder's item view. Clicks only forward the view and the current adapter position to the
 * listener. Nothing here sets the selected state that the color selector reacts to, so the tab
 * styling depends on whoever handles the listener.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.BrandTypePOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.List;

/**
 * Description:全部品牌类型
 */
public class AllBrandMenuAdapter extends RecyclerView.Adapter<AllBrandMenuAdapter.BrandMenuViewHolder> {

    private List<BrandTypePOJO> menuTypes;
    private OnItemBindListener listener;
    private Context context;

    public AllBrandMenuAdapter(Context context, List<BrandTypePOJO> menuTypes) {
        this.context = context;
        this.menuTypes = menuTypes;
    }

    @NonNull
    @Override
    public BrandMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Wrap width with match height makes each tab as wide as its text and as tall as the list,
        // and CENTER_VERTICAL centres the text in that height.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setTextSize(14);
        int padding12 = DimensionUtils.dpToPx(12f);
        // Only horizontal padding of 12dp is applied, because vertical placement comes from the
        // gravity.
        textView.setPadding(padding12, 0, padding12, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(context.getResources().getColorStateList(R.color.selector_333333_666666_selected));
        return new BrandMenuViewHolder(textView);
    }

    public void setListener(OnItemBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BrandMenuViewHolder holder, int position) {
        String text = menuTypes.get(position).getText();
        // A null text becomes an empty string so a recycled tab does not keep its previous label.
        holder.textView.setText(text == null ? "" : text);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isValidClick() && listener != null) {
                    // Reading getAdapterPosition at click time keeps the index correct even if
                    // tabs were inserted or removed after binding.
                    listener.bindView(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(menuTypes);
    }

    static class BrandMenuViewHolder extends RecyclerView.ViewHolder {

        /**
         * The holder's item view, cast once to TextView in the constructor.
         */
        private TextView textView;

        public BrandMenuViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
