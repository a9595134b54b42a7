/*
 * Binds ActiveDetailActivity's view fields from a root view and routes back-button clicks to its
 * doClick. The constructor looks up each id under source, assigns the cast view to the matching
 * field, and then attaches a debouncing click listener to the back button. unbind reverses this by
 * nulling every bound field and detaching the listener, and it may be called only once.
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

import com.brinodor.common.view.AULabelImageView;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.view.FilterView;
import com.mivonor.brinodor.view.MyWebView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ActiveDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private ActiveDetailActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View navigationBackView;

    @UiThread
    public ActiveDetailActivity_ViewBinding(final ActiveDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, with a message naming the field, when the id is missing or the view
        // has another type. The layout must therefore hold all ten views and the back button.
        target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.active_detail_header, "field 'mNavigationBar'", AUNavigationBar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.active_detail_appBar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.active_detail_toolBar, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mFilterView = Utils.findRequiredViewAsType(source, R.id.active_detail_filter, "field 'mFilterView'", FilterView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.active_detail_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.active_detail_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mReloadView = Utils.findRequiredViewAsType(source, R.id.active_detail_reload, "field 'mReloadView'", AUReloadView.class);
        target.mPosterImageView = Utils.findRequiredViewAsType(source, R.id.active_detail_poster, "field 'mPosterImageView'", AULabelImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.active_detail_desc, "field 'mWebView'", MyWebView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.active_detail_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        navigationBackView = view;
        // DebouncingOnClickListener drops clicks that come too close together and forwards the
        // clicked view to the activity's doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.doClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActiveDetailActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationBar = null;
        target.mAppBarLayout = null;
        target.mToolbarLayout = null;
        target.mFilterView = null;
        target.mDrawerLayout = null;
        target.mRefreshLayout = null;
        target.mReloadView = null;
        target.mPosterImageView = null;
        target.mWebView = null;
        target.mRecyclerView = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
    }
}
