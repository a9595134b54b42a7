/*
 * Adds a second creation hook and an addContentView name for the slide target, both delegating to
 * BaseDialog; the layout itself still comes from getLayoutId.
 */
package com.brinodor.common.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Bottom dialog whose list slides with it: the list passed to addContentView scrolls before the
 * dialog is dragged down.
 */
public abstract class BottomSlideDialog extends BaseDialog {

    public BottomSlideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Runs after ButterKnife binding, so subclasses that override onContentViewCreated see
        // bound views.
        onContentViewCreated(view);
    }

    /**
     * Called once the layout is inflated and bound.
     */
    public void onContentViewCreated(View view) {
    }

    /**
     * Sets the scrolling content of the dialog.
     */
    public void addContentView(View view) {
        setSlideContentView(view);
    }
}
