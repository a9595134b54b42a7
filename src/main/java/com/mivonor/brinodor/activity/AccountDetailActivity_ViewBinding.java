/*
 * Connects an AccountDetailActivity to its inflated views. The constructor looks up four required
 * views by id, writes them into the activity's fields, and wires the back and menu buttons to the
 * activity's doClick through debouncing click listeners. The two button views are kept so that
 * unbind can later remove their listeners. unbind works only once: it clears the activity's fields
 * and the listeners and drops the target.
 */
package com.mivonor.brinodor.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mivonor.brinodor.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
    private AccountDetailActivity target;

    private View navigationBackView;
    private View navigationMenuView;

    @UiThread
    public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing view fails here, and the quoted text names the field
        // or method in that error.
        target.mAUNavigationBar = Utils.findRequiredViewAsType(source, R.id.account_detail_header, "field 'mAUNavigationBar'", AUNavigationBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.account_detail_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mReloadView = Utils.findRequiredViewAsType(source, R.id.account_detail_reload, "field 'mReloadView'", AUReloadView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        navigationBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigation_menu, "method 'doClick'");
        navigationMenuView = view;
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
        AccountDetailActivity target = this.target;
        // A second call finds the target already null and throws, so unbinding can happen only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAUNavigationBar = null;
        target.mRefreshLayout = null;
        target.mReloadView = null;
        target.mRecyclerView = null;

        // Removing the listeners releases the anonymous listeners, which hold the activity through
        // the final target parameter.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        navigationMenuView.setOnClickListener(null);
        navigationMenuView = null;
    }
}
