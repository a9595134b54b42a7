/*
 * Shows shopping-cart activities as a vertical list in a bottom-sliding dialog, with a 1px divider
 * between rows. The caller's item listener is called after the dialog's own item handler runs.
 * onContentViewCreated hands the bound list view to the base dialog and then builds the adapter
 * over the dialog's own activities list. setActivities refills that same list object and refreshes
 * the adapter only once it exists. The close button dismisses the dialog.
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

import com.brinodor.common.bean.ShopCartActivityPOJO;
import com.brinodor.common.dialog.BottomSlideDialog;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.order.R;
import com.brinodor.order.R2;
import com.brinodor.order.adapter.ActivityChooseDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivityChooseDialog extends BottomSlideDialog {

    @BindView(R2.id.dialog_activity_chose_list)
    RecyclerView mRecyclerView;

    /**
     * Never reassigned: setActivities clears and refills this instance, so the adapter built in
     * initSlideLayout keeps the same list object it was given.
     */
    private List<ShopCartActivityPOJO> activities = new ArrayList<>();
    private ActivityChooseDialogAdapter adapter;
    private OnItemBindListener itemClickListener;

    public ActivityChooseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_activity_choose;
    }

    @Override
    public void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // initSlideLayout must come after this point because it dereferences mRecyclerView and
        // builds the adapter.
        addContentView(mRecyclerView);

        initSlideLayout();
    }

    public void setOnItemBindListener(OnItemBindListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Safe to call before the content view exists. The null checks then skip the refresh, and the
     * adapter built later starts from the filled list. A null argument makes addAll throw after
     * the list is already cleared.
     */
    public void setActivities(List<ShopCartActivityPOJO> activities) {
        this.activities.clear();
        this.activities.addAll(activities);

        if (mRecyclerView != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initSlideLayout() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AUDividerItemDecoration divider = new AUDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL, false);
        divider.setDividerResource(R.drawable.shape_divider_dddddd_height1px);
        mRecyclerView.addItemDecoration(divider);

        adapter = new ActivityChooseDialogAdapter(getContext(), activities);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemBindListener() {
            @Override
            public void bindView(View itemView, int position) {
                // The whole list is redrawn on every item click, before the caller's listener
                // runs.
                adapter.notifyDataSetChanged();

                if (itemClickListener != null) {
                    itemClickListener.bindView(itemView, position);
                }
            }
        });
    }

    @OnClick(R2.id.dialog_activity_chose_close)
    public void doClick(View view) {
        dismiss();
    }
}
