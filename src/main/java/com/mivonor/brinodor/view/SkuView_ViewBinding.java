/*
 * ButterKnife binding for SkuView: the constructor looks up the title, subtitle and flow container
 * by id and assigns them to the view's fields. unbind nulls those fields and can run only once.
 */
package com.mivonor.brinodor.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUFlowLayout;
import com.mivonor.brinodor.R;

public class SkuView_ViewBinding implements Unbinder {
    private SkuView target;

    @UiThread
    public SkuView_ViewBinding(SkuView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so
        // layout_sku must contain all three ids.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.sku_title, "field 'mTitleTextView'", TextView.class);
        target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.sku_subtitle, "field 'mSubtitleTextView'", TextView.class);
        target.mSkuContainer = Utils.findRequiredViewAsType(source, R.id.sku_container, "field 'mSkuContainer'", AUFlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SkuView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.mTitleTextView = null;
        target.mSubtitleTextView = null;
        target.mSkuContainer = null;
    }
}
