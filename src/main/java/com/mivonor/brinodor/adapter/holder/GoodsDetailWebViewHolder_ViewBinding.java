/*
 * Fills the holder's text view, web view and outer LinearLayout from the source view by id,
 * casting each to its declared type. On unbind it clears those three fields and the holder
 * reference. A missing id or a wrong view type makes the lookup fail.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;
import com.mivonor.brinodor.view.MyWebView;

public class GoodsDetailWebViewHolder_ViewBinding implements Unbinder {

    /**
     * Null after unbind. A second unbind checks this and throws IllegalStateException.
     */
    private GoodsDetailWebViewHolder holder;

    @UiThread
    public GoodsDetailWebViewHolder_ViewBinding(GoodsDetailWebViewHolder holder, View source) {
        this.holder = holder;
        holder.mTextView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_text, "field 'mTextView'", TextView.class);
        holder.mWebView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_web, "field 'mWebView'", MyWebView.class);
        holder.itemview_lin = Utils.findRequiredViewAsType(source, R.id.itemview_lin, "field 'itemview_lin'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodsDetailWebViewHolder holder = this.holder;
        if (null == holder) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mTextView = null;
        holder.mWebView = null;
        holder.itemview_lin = null;
    }
}
