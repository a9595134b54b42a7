/*
 * Looks up the goods detail screen's views inside a source view, writes them into the activity's
 * fields, and routes clicks from eight views to the activity's doClick. The constructor does all
 * the binding at once and keeps a reference to each clickable view. unbind later clears the
 * activity's fields and detaches those listeners. The target field is shared between the two: it
 * is non-null only between construction and the first unbind, so unbind can run once.
 */
package com.mivonor.brinodor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUBetterRecyclerView;
import com.brinodor.common.view.AUNavigationBar;
import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.view.MyWebView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private GoodsDetailActivity target;

    /**
     * This and the following view fields exist only so unbind can reach each clicked view again
     * and remove its listener; views bound to fields without a click handler are not kept here.
     */
    private View addToCartView;

    private View buyNowView;

    private View prepayView;

    private View bottomRightView;

    private View navigationBackView;

    private View navigationMenuView;

    private View cartView;

    private View serviceTabView;

    @UiThread
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mNavigationBar = Utils.findRequiredViewAsType(source, R.id.goods_detail_header, "field 'mNavigationBar'", AUNavigationBar.class);
        // One view is both the mAddToCartTextView field and a click source, so it is looked up
        // once, then cast to TextView for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.goods_detail_btn_cart, "field 'mAddToCartTextView' and method 'doClick'");
        target.mAddToCartTextView = Utils.castView(view, R.id.goods_detail_btn_cart, "field 'mAddToCartTextView'", TextView.class);
        addToCartView = view;
        // The anonymous listener captures target and passes the clicked view on, so target.doClick
        // must tell the buttons apart by view id; the debouncing base class filters rapid repeated
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_detail_btn_buy, "field 'mBuyNowTextView' and method 'doClick'");
        target.mBuyNowTextView = Utils.castView(view, R.id.goods_detail_btn_buy, "field 'mBuyNowTextView'", TextView.class);
        buyNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_detail_btn_prepay, "field 'mPrepayTextView' and method 'doClick'");
        target.mPrepayTextView = Utils.castView(view, R.id.goods_detail_btn_prepay, "field 'mPrepayTextView'", TextView.class);
        prepayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        // These are display-only views: each is bound to a field with a type check but gets no
        // listener.
        target.mShopCartCount = Utils.findRequiredViewAsType(source, R.id.goods_detail_cart_count, "field 'mShopCartCount'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.goods_detail_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mCacheWebView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_web_cache, "field 'mCacheWebView'", MyWebView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_detail_list, "field 'mRecyclerView'", AUBetterRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.lin_bottom_right, "field 'lin_bottom_right' and method 'doClick'");
        target.lin_bottom_right = Utils.castView(view, R.id.lin_bottom_right, "field 'lin_bottom_right'", LinearLayout.class);
        bottomRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        target.operate_lin = Utils.findRequiredViewAsType(source, R.id.operate_lin, "field 'operate_lin'", LinearLayout.class);
        target.mReloadView = Utils.findRequiredViewAsType(source, R.id.goods_detail_reload, "field 'mReloadView'", AUReloadView.class);
        // These four views have click handlers but no field on the activity; the view field here
        // is the only reference kept.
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
        view = Utils.findRequiredView(source, R.id.goods_detail_cart, "method 'doClick'");
        cartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_detail_tab_service, "method 'doClick'");
        serviceTabView = view;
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
        GoodsDetailActivity target = this.target;
        // A second call to unbind throws here, because the first call nulled this.target before
        // clearing anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationBar = null;
        target.mAddToCartTextView = null;
        target.mBuyNowTextView = null;
        target.mPrepayTextView = null;
        target.mShopCartCount = null;
        target.mRefreshLayout = null;
        target.mCacheWebView = null;
        target.mRecyclerView = null;
        target.lin_bottom_right = null;
        target.operate_lin = null;
        target.mReloadView = null;

        // Removing each listener drops that listener's captured reference to the activity, and
        // nulling the field drops this object's reference to the view.
        addToCartView.setOnClickListener(null);
        addToCartView = null;
        buyNowView.setOnClickListener(null);
        buyNowView = null;
        prepayView.setOnClickListener(null);
        prepayView = null;
        bottomRightView.setOnClickListener(null);
        bottomRightView = null;
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        navigationMenuView.setOnClickListener(null);
        navigationMenuView = null;
        cartView.setOnClickListener(null);
        cartView = null;
        serviceTabView.setOnClickListener(null);
        serviceTabView = null;
    }
}
