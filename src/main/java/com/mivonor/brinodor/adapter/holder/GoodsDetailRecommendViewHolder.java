/*
 * Shows a row of recommended goods in a horizontally scrolling RecyclerView and opens an item's
 * jump target when it is tapped. The constructor builds the list once, with a horizontal layout
 * manager, a GoodsDetailRecommendAdapter and a divider decoration, and gives itself to the adapter
 * as its OnItemBindListener. bind stores the section data and passes the item style and items to
 * the adapter. bindView later uses that stored data to find the tapped item, so bind must run
 * before any click is handled.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.GoodsDetailRecommendItemPOJO;
import com.brinodor.common.bean.GoodsDetailRecommendPOJO;
import com.brinodor.common.bean.ImagePOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.JumpUtil;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.GoodsDetailRecommendAdapter;

import java.util.List;

public class GoodsDetailRecommendViewHolder extends RecyclerView.ViewHolder implements OnItemBindListener {

    private Context context;

    private GoodsDetailRecommendAdapter adapter;

    @BindView(R.id.item_goods_detail_recommend_list)
    RecyclerView mRecyclerView;

    /**
     * The last section passed to bind. bindView indexes into its item list with the clicked
     * position.
     */
    private GoodsDetailRecommendPOJO data;

    public GoodsDetailRecommendViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Asks the layout manager to prefetch four items when this nested list is about to come
        // into view.
        layoutManager.setInitialPrefetchItemCount(4);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new GoodsDetailRecommendAdapter(context, this);
        mRecyclerView.setAdapter(adapter);

        AUDividerItemDecoration decoration = new AUDividerItemDecoration(context, LinearLayout.HORIZONTAL, false);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // A transparent drawable 15dp wide is used as the divider. This leaves a 15dp gap between
        // items.
        int dividerWidth = DimensionUtils.dpToPx(15.0F);
        shapeDrawable.setIntrinsicWidth(dividerWidth);
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        decoration.setDivider(shapeDrawable);
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void bindView(View itemView, int position) {
        // The position comes from the sub holder's click listener, so it indexes the same list
        // that was given to the adapter. The jump is taken from the item's image, not from the
        // item itself.
        GoodsDetailRecommendItemPOJO item = data.getItems().get(position);
        ImagePOJO image = item.getImage();
        JumpPOJO jump = image.getJump();

        JumpUtil.jump(context, jump, null);
    }

    public void bind(GoodsDetailRecommendPOJO pojo) {
        data = pojo;

        List<GoodsDetailRecommendItemPOJO> items = pojo.getItems();
        adapter.setData(pojo.getItemStyle(), items);
    }

}
