/*
 * Builds a search page from sections. Each section is a SearchItem of type 1, holding either
 * search texts or TextPOJO entries, followed by a type-803 divider row. addSearchItems and
 * addTextItems append a section plus its divider. updateSearchItems replaces the history section
 * at the top or inserts one there, and clear empties the list. Only updateSearchItems notifies the
 * RecyclerView, so after the other calls the caller must notify it. Binding chooses history or hot
 * rendering by whether searchTexts is non-empty.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.DividerViewHolder;
import com.mivonor.brinodor.adapter.holder.SearchViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe 搜索
 */
public class SearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<SearchItem> items = new ArrayList<>();

    public SearAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Divider rows carry no data.
     */
    private void addDivider(){

        SearchItem item = new SearchItem(803);
        items.add(item);
    }

    public void clear(){

        // Sends no notification; the view shows stale rows until the caller notifies it.
        items.clear();
    }

    public void addSearchItems(List<String> list){

        // An empty or missing list adds nothing, not even a divider, so each appended section is
        // followed by exactly one divider.
        if (!ListUtils.isEmpty(list)){

            SearchItem item = new SearchItem(1);
            item.searchTexts = list;
            items.add(item);
            addDivider();
        }
    }

    public void updateSearchItems(List<String> list){

        // An empty list leaves any existing history row as it is rather than clearing it.
        if (ListUtils.isEmpty(list)){
            return;
        }

        /**新增历史记录*/
        if (!ListUtils.isEmpty(items) && items.get(0).searchTexts != null)
        {
            // Row 0 is the history row: it takes the new list (SearchViewHolder skips the list
            // instance it already shows), and only that row is redrawn.
            items.get(0).searchTexts = list;
            notifyItemChanged(0);
        }
        else
        {
            // With no history row yet, the history row and its divider go on top.
            SearchItem item = new SearchItem(1);
            item.searchTexts = list;
            // Example: [hot, divider] becomes [history, divider, hot, divider], announced as two
            // inserts starting at 0.
            items.add(0, item);
            items.add(1, new SearchItem(803));
            notifyItemRangeInserted(0, 2);
        }
    }

    public void addTextItems(List<TextPOJO> list){

        if (!ListUtils.isEmpty(list)){

            SearchItem item = new SearchItem(1);
            item.textPojos = list;
            items.add(item);
            addDivider();
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot, not the section.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position yields type 0 instead of indexing the list.
        return position >= 0 ? items.get(position).type : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SearchItem data = items.get(position);
        switch (data.type){
            case 1:
                SearchViewHolder searchViewHolder = (SearchViewHolder)holder;
                // Non-empty searchTexts marks a history section; every other type-1 row goes to
                // bindHot with its textPojos.
                if (!ListUtils.isEmpty(data.searchTexts)){
                    searchViewHolder.bindHistory(data.searchTexts);
                }else {
                    searchViewHolder.bindHot(data.textPojos);
                }
                break;

            case 803:
                ((DividerViewHolder)holder).bind(null);
                break;

            default:break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 1:
                View view = inflater.inflate(R.layout.item_search,parent,false);
                holder = new SearchViewHolder(view);
                break;

            case 803:
                view = new View(context);
                // Full width, 10dp tall, on a light grey background.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(10.0F)));
                view.setBackgroundColor(0xfff5f5f5);
                holder = new DividerViewHolder(view);
                break;
            default:break;
        }
        return holder;
    }

    /**
     * type is 1 for a section and 803 for a divider; a section fills searchTexts or textPojos, not
     * both.
     */
    public class SearchItem{

        SearchItem(int type){this.type = type;}

        private int type;
        private List<TextPOJO> textPojos;
        private List<String> searchTexts;
    }
}
