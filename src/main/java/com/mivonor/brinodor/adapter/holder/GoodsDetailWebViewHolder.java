/*
 * Shows a product's plain description above a rich HTML description. The HTML goes in a MyWebView
 * whose height is set from outside instead of measured. The constructor turns off the web view's
 * auto measuring and applies the given height, and setWebViewHeight can change that height later.
 * bind hides each view whose text is empty and loads the HTML only when a different data object
 * arrives.
 */
package com.mivonor.brinodor.adapter.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.GoodsDetailWebPOJO;
import com.brinodor.common.helper.ViewHelper;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.utils.TrackingHelper;
import com.mivonor.brinodor.view.MyWebView;

public class GoodsDetailWebViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.itemview_lin)
    LinearLayout itemview_lin;

    @BindView(R.id.item_goods_detail_text)
    TextView mTextView;

    @BindView(R.id.item_goods_detail_web)
    MyWebView mWebView;

    private GoodsDetailWebPOJO data;

    /**
     * Reports the starting height as a tracking event, then fixes the web view's layout height to
     * it so the view's size does not follow the page content.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public GoodsDetailWebViewHolder(View itemView, int height) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        TrackingHelper.reportEvent("checkFinsh", "GoodsDetailWebViewHolder---" + height);
        mWebView.setAutoMeasure(false);
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.height = height;
        mWebView.setLayoutParams(layoutParams);
    }

    /**
     * Reassigns the layout params so the parent lays the web view out again at the new height.
     */
    public void setWebViewHeight( int height){
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.height = height;
        mWebView.setLayoutParams(layoutParams);
    }

    public void bind(GoodsDetailWebPOJO pojo) {
        // Reference check: binding the same object again skips the tracking event and avoids
        // reloading the HTML.
        if (data == pojo) {
            return;
        }

        TrackingHelper.reportEvent("checkFinsh", "setValue---" + mWebView.getLayoutParams().height);

        data = pojo;

        String desc = pojo.getDesc();
        String richDesc = pojo.getRichDesc();

        // TextUtils.isEmpty treats null and empty the same, so either one hides the view.
        if (TextUtils.isEmpty(desc)) {
            ViewHelper.setVisibilityIfChanged(mTextView, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(mTextView, View.VISIBLE);
            mTextView.setText(desc);
        }

        if (TextUtils.isEmpty(richDesc)) {
            ViewHelper.setVisibilityIfChanged(mWebView, View.GONE);
        } else {
            ViewHelper.setVisibilityIfChanged(mWebView, View.VISIBLE);
            mWebView.loadHtml(richDesc);

        }
    }


}
