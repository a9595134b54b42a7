/*
 * Binds PayPasswordResetActivity's fields and its back and submit click handlers to views under
 * the given root, and undoes this on unbind. Lookups go through ButterKnife's Utils, which throws
 * if a required view is missing or has the wrong type. Clicks pass through
 * DebouncingOnClickListener to target.doClick.
 */
package com.mivonor.brinodor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class PayPasswordResetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
     */
    private PayPasswordResetActivity target;
    private View viewSubmit;
    private View viewBack;

    @UiThread
    public PayPasswordResetActivity_ViewBinding(final PayPasswordResetActivity target, View source) {
        this.target = target;

        View view;
        target.mOriEditText = Utils.findRequiredViewAsType(source, R.id.ori_password, "field 'mOriEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mPasswordEditText'", EditText.class);
        target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'mConfirmPasswordEditText'", EditText.class);
        // The submit view is both the mTextView field and a click source, so it is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.submit, "field 'mTextView' and method 'doClick'");
        target.mTextView = Utils.castView(view, R.id.submit, "field 'mTextView'", TextView.class);
        viewSubmit = view;
        // Only one click gets through until a posted re-enable runs on the main thread; the flag
        // is shared by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        viewBack = view;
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
        PayPasswordResetActivity target = this.target;
        // A second unbind throws here instead of failing later on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOriEditText = null;
        target.mPasswordEditText = null;
        target.mConfirmPasswordEditText = null;
        target.mTextView = null;

        // Removing the listeners drops the views' references to the listeners, which hold the
        // activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
