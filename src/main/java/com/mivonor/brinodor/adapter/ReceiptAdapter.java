/*
 * Backs a receipt screen whose rows are ReceiptItem entries, each with a type that picks its
 * holder: 1 a header, 3 a vertical goods card, 802 a title. The constructor seeds the list with a
 * single header row. getItemViewType returns a row's type, onCreateViewHolder builds the matching
 * holder and onBindViewHolder casts back to it. The two switches must use the same type values, or
 * the casts fail.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.GoodsDetailTitlePOJO;
import com.brinodor.common.bean.GoodsPOJO;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUVerticalGoodsView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.ReceiptHeaderViewHolder;
import com.mivonor.brinodor.adapter.holder.TitleViewHolder;
import com.mivonor.brinodor.adapter.holder.VerticalGoodsViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 回执 adapter
 */
public class ReceiptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ReceiptItem> items = new ArrayList<>();
    private Context context;
    private RecyclerView recyclerView;

    public ReceiptAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        // The header row carries no data; its type 1 alone makes its holder refresh itself on
        // bind.
        ReceiptItem header = new ReceiptItem();
        header.type = 1;
        items.add(header);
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
        // A negative position yields type 0 instead of indexing the list.
        return position >= 0 ? items.get(position).type : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ReceiptItem data = items.get(position);
        // Type 1 binds no row data, type 3 passes the goods, and 802 passes the title; any other
        // type is left unbound.
        switch (data.type){
            case 1:
                ((ReceiptHeaderViewHolder)holder).refresh();
                break;
            case 3:
                ((VerticalGoodsViewHolder)holder).bind(data.goods);break;
            case 802:
                ((TitleViewHolder)holder).bindData(data.title);break;
            default:break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder =null;
        switch (viewType){
            case 1:
                View header = inflater.inflate(R.layout.item_receipt_header,parent,false);
                holder = new ReceiptHeaderViewHolder(header);
                break;
            case 3:
                // The goods card is built in code rather than inflated, so parent is not used for
                // it.
                AUVerticalGoodsView verticalGoodsView = new AUVerticalGoodsView(context);
                holder = new VerticalGoodsViewHolder(verticalGoodsView,null);
                break;
            case 802:
                View v = inflater.inflate(R.layout.item_title,parent,false);
                holder = new TitleViewHolder(v);
                break;
            default:break;
        }
        return holder;
    }


    /**
     * One row: type chooses the holder, and a row needs only the field that type reads (goods for
     * 3, title for 802).
     */
    static class ReceiptItem{

        private int type;
        private GoodsDetailTitlePOJO title;
        GoodsPOJO goods;
    }
}
