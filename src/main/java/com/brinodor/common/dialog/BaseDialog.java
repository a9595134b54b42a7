/*
 * Builds a bottom-anchored, full-width dialog whose subclass layout lives inside an
 * AUBottomSlideLayout. onCreate inflates the layout into that slide layout, wires the slide
 * listener, sizes the window, binds ButterKnife views and finally calls onViewCreated.
 * registerScrollView and setSlideContentView reach mSlideLayout, which exists only after onCreate
 * has run, so they belong in onViewCreated or later.
 */
package com.brinodor.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import com.brinodor.common.view.AUBottomSlideLayout;

/**
 * Full-width dialog at the bottom of the screen. The layout of getLayoutId is inflated, bound and
 * passed to onViewCreated when the dialog is first shown; dragging it down slides it out and
 * dismisses it.
 */
public abstract class BaseDialog extends Dialog {

    private AUBottomSlideLayout mSlideLayout;
    private View mView;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    /**
     * Called once the layout is inflated and bound.
     */
    public void onViewCreated(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android requires window features to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mSlideLayout = new AUBottomSlideLayout(getContext());
        // Inflating against mSlideLayout with attachToRoot false applies the layout's root layout
        // params without adding the view; addView below does that.
        mView = LayoutInflater.from(getContext()).inflate(getLayoutId(), mSlideLayout, false);
        mSlideLayout.addView(mView);
        mSlideLayout.setOnScrollListener(new AUBottomSlideLayout.SlideListener() {
            @Override
            public void onSlide(float offset) {
                // Slid fully out: close, and put the view back for the next show.
                if (offset >= 1) {
                    dismiss();
                    // Moves the view back by its current top to undo the drag offset, so the next
                    // show starts in place.
                    mView.offsetTopAndBottom(-mView.getTop());
                }
            }
        });
        setContentView(mSlideLayout);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // WRAP_CONTENT keeps the window as tall as the content, and the gravity set above pins it
        // to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Bound before onViewCreated so subclass view fields are already set when it runs.
        ButterKnife.bind(this, mView);
        onViewCreated(mView);
    }

    /**
     * A downward drag inside the scroll view scrolls it until it is at its top, and only then
     * slides the dialog.
     */
    public void registerScrollView(ScrollView scrollView) {
        setSlideContentView(scrollView);
    }

    void setSlideContentView(View view) {
        mSlideLayout.setContentView(view);
    }
}
