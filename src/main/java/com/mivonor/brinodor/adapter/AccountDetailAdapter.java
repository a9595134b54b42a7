/*
 * Flattens balance periods into one RecyclerView list. Each period adds a header row and then one
 * content row for each of its flow entries. addBalances appends AccountDetailItem rows to the
 * shared items list. getItemViewType reads each row's viewType, where 1 is a header and 2 is
 * content. onCreateViewHolder inflates the layout that matches that code, and onBindViewHolder
 * casts the holder by the same code. Both switches key on the same numbers, so a new row kind
 * needs a case in each.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodor.common.bean.BalancePOJO;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.holder.AccountDetailContentViewHolder;
import com.mivonor.brinodor.adapter.holder.AccountDetailHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:账户明细
 */
public class AccountDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list read by position, with headers and contents interleaved in the order
     * addBalances appends them.
     */
    private List<AccountDetailItem> items = new ArrayList<>();
    private LayoutInflater inflater;

    public AccountDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only empties the list and makes no notify call, so the view refreshes only after the caller
     * notifies the adapter.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Appends rows without notifying. Two balances with 3 and 1 flow entries grow the list by
     * 1+3+1+1 = 6 rows. A null list adds nothing.
     */
    public void addBalances(List<BalancePOJO> balances) {
        if (balances == null)
            return;
        for (BalancePOJO balance : balances) {
            // The header's trade time comes from the first flow entry, so each balance is expected
            // to carry at least one flow entry.
            String tradeTime = balance.getFlowInfos().get(0).getTradeTime();

            // Type 1 marks a header row, and only the header fields are filled on it.
            AccountDetailItem header = new AccountDetailItem(1);
            header.startTime = balance.getStartTime();
            header.endTime = balance.getEndTime();
            header.tradeTime = tradeTime;
            header.outlayAmount = balance.getOutlayAmount();
            header.rechargeAmount = balance.getRechargeAmount();
            items.add(header);

            for (BalancePOJO.BalanceInfoPOJO flowInfo : balance.getFlowInfos()) {
                // Type 2 marks a content row, one per flow entry, kept in the entries' order.
                AccountDetailItem content = new AccountDetailItem(2);
                content.tradeNum = flowInfo.getTradeNum();
                content.tradeTime = flowInfo.getTradeTime();
                content.amount = flowInfo.getAmount();
                content.tradeTypeCode = flowInfo.getTradeTypeCode();
                content.tradeTypeName = flowInfo.getTradeTypeName();
                content.tradeTypeIcon = flowInfo.getTradeTypeIcon();
                items.add(content);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @Override
    public int getItemViewType(int position) {
        // This stored code picks the layout in onCreateViewHolder and the holder cast in
        // onBindViewHolder.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AccountDetailItem item = items.get(position);
        // The casts below hold because onCreateViewHolder built each holder from this same type
        // code.
        switch (getItemViewType(position)) {
            case 1:
                ((AccountDetailHeaderViewHolder) holder)
                        .bind(item.startTime, item.endTime, item.rechargeAmount, item.outlayAmount);

                break;
            case 2:
                ((AccountDetailContentViewHolder) holder)
                        .bind(item.tradeTypeIcon, item.tradeNum, item.tradeTypeName, item.tradeTime, item.amount);

                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_account_detail_header, parent, false);
                return new AccountDetailHeaderViewHolder(view);

            case 2:
                view = inflater.inflate(R.layout.item_account_detail_content, parent, false);
                return new AccountDetailContentViewHolder(view);

            default:
                break;
        }
        return null;
    }

    /**
     * One row of either kind. Only the field group matching viewType is filled, and the other
     * group stays null, or 0 for tradeTypeCode.
     */
    public class AccountDetailItem {

        // 1 = header, 2 = content
        int viewType;

        /*HEADER*/
        String startTime;
        String endTime;
        String rechargeAmount;
        String outlayAmount;

        /*CONTENT*/
        String tradeNum;
        String tradeTime;
        String amount;
        int tradeTypeCode;
        String tradeTypeName;
        String tradeTypeIcon;

        AccountDetailItem(int viewType) {
            this.viewType = viewType;
        }
    }
}
