/*
 * Connects a GoodsDetailBannerViewHolder to the views of its item layout and later disconnects it.
 * The constructor finds nine views in the source view by resource id, casts each to its expected
 * type and stores it in the matching holder field. unbind clears the same nine fields and the
 * reference to the holder. Only one unbind per binding succeeds, because the second call finds the
 * holder reference already null and throws.
 */
package com.mivonor.brinodor.adapter.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUBannerView;
import com.brinodor.common.view.AULinearLayout;
import com.brinodor.common.view.SDAdaptiveTextView;
import com.mivonor.brinodor.R;

public class GoodsDetailBannerViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields this binding fills. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private GoodsDetailBannerViewHolder holder;

    /**
     * Each lookup is required. Utils.findRequiredViewAsType fails if an id is missing from source
     * or belongs to a view of another type, and the quoted field name appears in that failure's
     * message. The prepay and flash-sale fields receive ViewStub objects, not the content those
     * stubs would inflate.
     */
    @UiThread
    public GoodsDetailBannerViewHolder_ViewBinding(GoodsDetailBannerViewHolder holder, View source) {
        this.holder = holder;
        holder.mPriceLayout = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_price, "field 'mPriceLayout'", LinearLayout.class);
        holder.mNewPriceTextView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_new_price, "field 'mNewPriceTextView'", TextView.class);
        holder.mOldPriceTextView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_old_price, "field 'mOldPriceTextView'", TextView.class);
        holder.mNameTextView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_name, "field 'mNameTextView'", SDAdaptiveTextView.class);
        holder.mTipTextView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_remark, "field 'mTipTextView'", TextView.class);
        holder.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_tag_layout, "field 'mLinearLayout'", AULinearLayout.class);
        holder.mBannerView = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_banner, "field 'mBannerView'", AUBannerView.class);
        holder.mPrepayViewStub = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_prepay, "field 'mPrepayViewStub'", ViewStub.class);
        holder.mFlashSaleViewStub = Utils.findRequiredViewAsType(source, R.id.item_goods_detail_flash_sale, "field 'mFlashSaleViewStub'", ViewStub.class);
    }

    /**
     * Clears the holder reference first and then each view field, so the holder stops keeping
     * those views. A second call throws IllegalStateException.
     */
    @CallSuper
    @Override
    public void unbind() {
        GoodsDetailBannerViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mPriceLayout = null;
        holder.mNewPriceTextView = null;
        holder.mOldPriceTextView = null;
        holder.mNameTextView = null;
        holder.mTipTextView = null;
        holder.mLinearLayout = null;
        holder.mBannerView = null;
        holder.mPrepayViewStub = null;
        holder.mFlashSaleViewStub = null;
    }
}
