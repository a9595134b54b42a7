/*
 * Looks up the goods list screen's six views in a source view, assigns them to the activity's
 * fields, and forwards clicks on the back button to the activity's doClick. unbind reverses this
 * once: it clears the fields and detaches the back button's listener, and a null target marks a
 * repeated call.
 */
package com.mivonor.brinodor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.view.FilterView;

public class GoodsListActivity_ViewBinding implements Unbinder {
    private GoodsListActivity target;

    private View navigationBackView;

    @UiThread
    public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
        this.target = target;

        View view;
        target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.goods_list_header, "field 'mNavigationBar'", AUNavigationBar.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.goods_list_filter, "field 'mFilterView'", FilterView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_list_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mReloadView = Utils.findRequiredViewAsType(source, R.id.goods_list_reload, "field 'mReloadView'", AUReloadView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mRecyclerView'", RecyclerView.class);
        // The back button has no field on the activity; its view is kept here only so unbind can
        // remove the listener, which holds the activity.
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        navigationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsListActivity target = this.target;
        // A second unbind throws, because the first one nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationBar = null;
        target.mFilterView = null;
        target.mDrawerLayout = null;
        target.mRefreshLayout = null;
        target.mReloadView = null;
        target.mRecyclerView = null;

        // Removing the listener drops its captured reference to the activity.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
    }
}
