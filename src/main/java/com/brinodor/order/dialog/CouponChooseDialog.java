/*
 * Shows coupons as a vertical list in a bottom-sliding dialog, separated by a spacer drawable.
 * Item clicks go straight to a listener set by the caller. onContentViewCreated gives the bound
 * list view to the base dialog and then builds the adapter over the dialog's own coupons list.
 * setCoupons refills that list in place, and the close button dismisses the dialog.
 */
package com.brinodor.order.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinodor.common.bean.CouponPOJO;
import com.brinodor.common.dialog.BottomSlideDialog;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.adapter.CouponChooseDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponChooseDialog extends BottomSlideDialog {

    @BindView(R2.id.dialog_coupon_choose_list)
    RecyclerView mRecyclerView;

    /**
     * Never reassigned, because the adapter is given this exact object in initSlideLayout.
     * setCoupons changes its contents instead of replacing it.
     */
    private List<CouponPOJO> coupons = new ArrayList<>();
    private CouponChooseDialogAdapter adapter;
    private OnItemBindListener itemClickListener;

    public CouponChooseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coupon_choose;
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        addContentView(mRecyclerView);

        initSlideLayout();
    }

    public void setOnItemBindListener(OnItemBindListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * May run before the view is built. The adapter is still null then, so only the list is
     * filled, and initSlideLayout later hands the filled list to the new adapter.
     */
    public void setCoupons(List<CouponPOJO> coupons) {
        // When ListUtils.isEqual reports the new list matches the current one, the clear, copy and
        // refresh are all skipped. A null list that gets past this check makes addAll throw.
        if (ListUtils.isEqual(coupons, this.coupons)) return;

        this.coupons.clear();
        this.coupons.addAll(coupons);

        if (mRecyclerView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dereferences mRecyclerView, so it must run only after the content view is bound, as
     * onContentViewCreated does.
     */
    private void initSlideLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AUDividerItemDecoration divider = new AUDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, true);
        divider.setDividerResource(R.drawable.shape_divider_transparent_height10dp);
        mRecyclerView.addItemDecoration(divider);

        adapter = new CouponChooseDialogAdapter(getContext(), coupons);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemBindListener() {
            @Override
            public void bindView(View itemView, int position) {
                // Unlike a refresh-on-click, nothing is redrawn here. Only the caller's listener
                // runs, and a click is dropped if no listener was set.
                if (itemClickListener != null) {
                    itemClickListener.bindView(itemView, position);
                }
            }
        });
    }

    @OnClick(R2.id.dialog_coupon_choose_close)
    public void doClick(View view) {
        dismiss();
    }
}
