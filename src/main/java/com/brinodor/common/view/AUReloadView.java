/*
 * Overlays one of three inflated state layouts (loading, empty or error) on whatever it covers, or
 * hides itself entirely. The constructor inflates each layout named by styled attributes, falling
 * back to library defaults, and starts hidden. setStatus then switches the root and child
 * visibilities together. Taps on the error layout are forwarded to an OnReloadListener.
 */
package com.brinodor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brinodor.common.R;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.util.ClickUtils;

public class AUReloadView extends FrameLayout {

    private OnReloadListener reloadListener;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public AUReloadView(@NonNull Context context) {
        this(context, null);
    }

    public AUReloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUReloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AUReloadView);
        // An attribute that resolves to resource id 0 skips that child, which is why the
        // visibility setters check for null.
        int loadingLayout = array.getResourceId(R.styleable.AUReloadView_loading_layout, R.layout.layout_reload_loading);
        int emptyLayout = array.getResourceId(R.styleable.AUReloadView_empty_layout, R.layout.layout_reload_empty);
        int errorLayout = array.getResourceId(R.styleable.AUReloadView_error_layout, R.layout.layout_reload_error);
        array.recycle();

        // Stays hidden until setStatus or setRootVisible shows it.
        setRootVisible(false);

        if (loadingLayout != 0) {
            // Inflated without a parent, so the child gets this FrameLayout's default layout
            // params when added.
            loadingView = inflate(context, loadingLayout, null);
            // Clickable, so taps land on this state view instead of reaching views underneath.
            loadingView.setClickable(true);
            addView(loadingView);
        }

        if (emptyLayout != 0) {
            emptyView = inflate(context, emptyLayout, null);
            emptyView.setClickable(true);
            addView(emptyView);
        }

        if (errorLayout != 0) {
            errorView = inflate(context, errorLayout, null);
            addView(errorView);

            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload callback runs only when a listener is set and
                    // ClickUtils.isValidClick() returns true.
                    if (reloadListener != null && ClickUtils.isValidClick()) reloadListener.onReload();
                }
            });
        }
    }

    public void setRootVisible(boolean visible) {
        ViewHelper.setVisibilityIfChanged(AUReloadView.this, visible ? VISIBLE : GONE);
    }

    public void setErrorVisible(boolean visible) {
        if (errorView != null)
            ViewHelper.setVisibilityIfChanged(errorView, visible ? VISIBLE : GONE);
    }

    public void setEmptyVisible(boolean visible) {
        if (emptyView != null)
            ViewHelper.setVisibilityIfChanged(emptyView, visible ? VISIBLE : GONE);
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null)
            ViewHelper.setVisibilityIfChanged(loadingView, visible ? VISIBLE : GONE);
    }

    public void setEmptyDes(String des) {
        // Requires the empty layout to exist and to contain layout_empty_text. Puts the empty icon
        // above the given text.
        TextView emptyTv = emptyView.findViewById(R.id.layout_empty_text);
        emptyTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_empty_iv), null, null);
        emptyTv.setText(des);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    // 0: hidden, 1: loading, 2: empty, 3: error
    public void setStatus(int status) {
        switch (status) {
            case 0:
                AUReloadView.this.setRootVisible(false);
                break;
            case 1:
                AUReloadView.this.setRootVisible(true);
                AUReloadView.this.setLoadingVisible(true);
                AUReloadView.this.setErrorVisible(false);
                AUReloadView.this.setEmptyVisible(false);
                break;
            case 2:
                AUReloadView.this.setRootVisible(true);
                AUReloadView.this.setLoadingVisible(false);
                AUReloadView.this.setErrorVisible(false);
                AUReloadView.this.setEmptyVisible(true);
                break;
            case 3:
                AUReloadView.this.setRootVisible(true);
                AUReloadView.this.setLoadingVisible(false);
                AUReloadView.this.setErrorVisible(true);
                AUReloadView.this.setEmptyVisible(false);
                break;
        }
    }

    public interface OnReloadListener {
        void onReload();
    }
}
