/*
 * Connects RegisterActivity's fields and click handler to the inflated layout. The constructor
 * looks up each view by id in source and casts it into the target's field. For the send-code, back
 * and submit views it also installs a debouncing listener that forwards to target.doClick. The
 * three clickable views are kept so unbind can detach their listeners; unbind nulls every field it
 * set and works once, while a second call throws IllegalStateException.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners; the navigation back
     * view has no field in the activity.
     */
    private View viewVerifyCodeSend;
    private View viewSubmit;
    private View viewNavigationBack;

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type. Layout ids and field types must therefore stay in step.
        target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mPhoneEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_new_password, "field 'mPasswordEditText'", EditText.class);
        target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'mConfirmPasswordEditText'", EditText.class);
        target.et_contract = Utils.findRequiredViewAsType(source, R.id.et_contract, "field 'et_contract'", EditText.class);
        target.mVerifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.register_verify_code, "field 'mVerifyCodeEditText'", EditText.class);
        // The send-code view is both a field and a click target, so it is found once and then cast
        // into the field.
        view = Utils.findRequiredView(source, R.id.register_verify_code_send, "field 'mSendVerifyCodeTextView' and method 'doClick'");
        target.mSendVerifyCodeTextView = Utils.castView(view, R.id.register_verify_code_send, "field 'mSendVerifyCodeTextView'", TextView.class);
        viewVerifyCodeSend = view;
        // The debouncing listener filters near-simultaneous clicks before target.doClick applies
        // its own ClickUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        target.mProtocolTextView = Utils.findRequiredViewAsType(source, R.id.register_protocol, "field 'mProtocolTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        viewNavigationBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_submit, "method 'doClick'");
        viewSubmit = view;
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
        RegisterActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneEditText = null;
        target.mPasswordEditText = null;
        target.mConfirmPasswordEditText = null;
        target.et_contract = null;
        target.mVerifyCodeEditText = null;
        target.mSendVerifyCodeTextView = null;
        target.mProtocolTextView = null;

        // Removing the listeners before dropping the references means the views no longer call
        // back into the activity.
        viewVerifyCodeSend.setOnClickListener(null);
        viewVerifyCodeSend = null;
        viewNavigationBack.setOnClickListener(null);
        viewNavigationBack = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
