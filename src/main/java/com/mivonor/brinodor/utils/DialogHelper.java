/*
 * Shows and hides one loading dialog on the activity that ActivityManager reports as current. The
 * dialog is created on first use and stored on the BaseActivity, so showDialog and dismissDialog
 * act on the same instance for that activity. Both methods do nothing when the activity is
 * finishing or is not a BaseActivity.
 */
package com.mivonor.brinodor.utils;

import android.app.Activity;

import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.dialog.LoadingDialog;
import com.brinodor.common.manager.ActivityManager;

public class DialogHelper {

    public static void showDialog() {
        final Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (!activity.isFinishing() && activity instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) activity;
            LoadingDialog loadingDialog = base.getLoadingDialog();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
                base.setLoadingDialog(loadingDialog);
            }
            // The isShowing check means repeated calls show the dialog only once.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public static void dismissDialog() {
        final Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (!activity.isFinishing() && activity instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) activity;
            LoadingDialog loadingDialog = base.getLoadingDialog();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
