/*
 * Bottom-sheet dialog for balance payment. It shows the amount and collects digits from a number
 * keyboard into a buffer, filling one password point per digit. The sixth digit dismisses the
 * dialog and passes the digits to onConfirm. Cancelling through the close button or the back key
 * reaches onCancel through the cancel listener set in the constructor. The forget link opens the
 * password reset screen and leaves the dialog open.
 */
package com.brinodor.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brinodor.common.R;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.view.AUNumberKeyboardView;
import com.brinodor.common.view.AUPasswordView;

/**
 * Balance payment: the 6-digit pay password is typed on the number keyboard, and the sixth digit
 * closes the dialog and confirms. Closing it any other way cancels.
 */
public class AUBalancePayDialog extends Dialog {

    /**
     * The buffer never grows past this, and reaching it triggers confirmation.
     */
    private static final int PASSWORD_LENGTH = 6;

    private BaseActivity activity;
    private String amount;
    private OnPayListener listener;
    /**
     * Created with the dialog, so digits typed earlier persist if the same instance is shown
     * again.
     */
    private StringBuilder password = new StringBuilder();
    private ViewGroup mPasswordLayout;

    public AUBalancePayDialog(@NonNull BaseActivity activity, String amount) {
        super(activity);
        this.activity = activity;
        this.amount = amount;
        // Reads listener when the cancel happens, so setOnPayListener may be called after
        // construction. dismiss() does not trigger this listener, so a confirmed payment never
        // reports onCancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_balance_pay);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside do nothing; the back key still cancels because the dialog stays cancelable.
        setCanceledOnTouchOutside(false);

        TextView amountView = findViewById(R.id.dialog_balance_pay_amount);
        // The amount is shown as given after the sign, with no number formatting.
        amountView.setText("¥ " + amount);
        mPasswordLayout = findViewById(R.id.dialog_balance_pay_password);

        findViewById(R.id.dialog_balance_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.dialog_balance_pay_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open and keeps any digits already typed.
                AppRouter.startPayPasswordForget(activity, null);
            }
        });
        AUNumberKeyboardView keyboardView = findViewById(R.id.dialog_balance_pay_keyboard);
        keyboardView.setOnKeyClickListener(new AUNumberKeyboardView.OnKeyClickListener() {
            @Override
            public void onKey(String key) {
                // Extra keys after the sixth digit are ignored.
                if (password.length() >= PASSWORD_LENGTH) {
                    return;
                }
                password.append(key);
                updatePoints();
                if (password.length() == PASSWORD_LENGTH) {
                    // The digits are copied before dismissing, and the listener gets a plain
                    // String.
                    String input = password.toString();
                    // dismiss rather than cancel, so only onConfirm fires for a completed
                    // password.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(input);
                    }
                }
            }

            @Override
            public void onDelete() {
                // Delete on an empty buffer does nothing.
                if (password.length() > 0) {
                    password.deleteCharAt(password.length() - 1);
                    updatePoints();
                }
            }
        });
    }

    /**
     * One point per typed digit.
     */
    private void updatePoints() {
        // Every child must be an AUPasswordView or the cast throws. With "123" typed, children 0
        // to 2 are filled and 3 to 5 are cleared.
        for (int i = 0; i < mPasswordLayout.getChildCount(); i++) {
            ((AUPasswordView) mPasswordLayout.getChildAt(i)).setFill(i < password.length());
        }
    }

    /**
     * onConfirm receives the six typed digits after the dialog has closed; onCancel follows any
     * cancel of the dialog.
     */
    public interface OnPayListener {
        void onConfirm(String password);

        void onCancel();
    }
}
