/*
 * Shows the shopping cart by placing a CartHomeFragment in the cart_frame container, and asks that
 * fragment to lazyLoad each time the activity resumes. initViews reuses a fragment that is already
 * in the container, so it never adds a second one.
 */
package com.brinodor.order.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.order.R;
import com.brinodor.order.fragment.CartHomeFragment;

/**
 * @desc: 购物车首页
 */
@Route(path = "/order/ShopCart")
public class ShopCartActivity extends BaseActivity {

    /**
     * Stays null until initViews() sets it, and onResume() checks for that.
     */
    private CartHomeFragment cartFragment;

    @Override
    protected void initViews() {
        StatusBarUtils.setTransparentStatusBar(activity, null);

        // After the activity is recreated, the fragment manager has already restored the fragment
        // into cart_frame, and adding a new one would stack two carts.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.cart_frame);
        if (restored instanceof CartHomeFragment) {
            cartFragment = (CartHomeFragment) restored;
        } else {
            cartFragment = new CartHomeFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cart_frame, cartFragment).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_cart);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // commit() runs later, so just after initViews the fragment can exist without being added
        // yet, and lazyLoad waits until it is attached.
        if (cartFragment != null && cartFragment.isAdded()){
            cartFragment.lazyLoad();
        }
    }
}
