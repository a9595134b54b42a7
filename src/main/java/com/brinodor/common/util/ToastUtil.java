/*
 * Shows short toasts using the application context. A single shared Toast is kept, so a new
 * message cancels the one still showing instead of queueing behind it.
 */
package com.brinodor.common.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.brinodor.common.base.BaseApplication;

/**
 * 功能描述：Toast
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * Description : 显示Toast
     */
    public static void showResToast(@StringRes int resId) {
        // Resolves the string through the application instance, so no Activity is needed, but
        // BaseApplication.instance must already be set.
        showToast(BaseApplication.instance.getString(resId));
    }

    /**
     * Description : 显示Toast，先取消上一个
     */
    public static void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.instance, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
