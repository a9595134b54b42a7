/*
 * Connects PayPasswordSetActivity to its layout. The constructor finds both password fields and
 * the notice by id, then attaches listeners to the back and submit views that forward to
 * target.doClick. unbind reverses each of these assignments. The binding keeps its own references
 * to the clicked views so that unbind can detach their listeners, and it can be cleared only once.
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

public class PayPasswordSetActivity_ViewBinding implements Unbinder {
    private PayPasswordSetActivity target;

    private View submitView;
    private View navigationBackView;

    @UiThread
    public PayPasswordSetActivity_ViewBinding(final PayPasswordSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type. The
        // description string names the field in that error, so the layout ids must match these
        // constants.
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordEditText'", EditText.class);
        target.mConfirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.password_confirm, "field 'mConfirmPasswordEditText'", EditText.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
        navigationBackView = view;
        // A click passes this DebouncingOnClickListener first and then the activity's own
        // ClickUtils check, so it is filtered twice before anything happens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'doClick'");
        submitView = view;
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
        PayPasswordSetActivity target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPasswordEditText = null;
        target.mConfirmPasswordEditText = null;
        target.notice = null;

        // Removing the listeners drops the anonymous classes' references to the activity through
        // these views.
        navigationBackView.setOnClickListener(null);
        navigationBackView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
