/*
 * Header row on the receipt-confirmation page, whose two buttons ButterKnife binds to doClick. A
 * tap first passes through ClickUtils.isValidClick, then the view id picks the action. The to-home
 * button opens the main screen with a StatisticalData tag naming this page.
 */
package com.mivonor.brinodor.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.AppRouter;
import com.mivonor.brinodor.R;

public class ReceiptHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Context of the item view, used as the launch context for AppRouter.
     */
    private Context context;

    public ReceiptHeaderViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void refresh() {

    }

    @OnClick({R.id.item_receipt_to_home, R.id.item_receipt_to_comment})
    public void doClick(View view) {
        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.item_receipt_to_home:
                    // 跳转到首页
                    AppRouter.startMain(context, new StatisticalData("确认收货页面"));
                    break;
            }
        }
    }
}
