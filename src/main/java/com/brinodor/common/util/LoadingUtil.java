/*
 * Shows and hides a loading dialog on whichever activity ActivityManager reports as current. The
 * dialog is created lazily and stored on the BaseActivity, so a later hideLoading on the same
 * activity finds and dismisses the same instance. Activities that are finishing, or that are not a
 * BaseActivity, are left alone.
 */
package com.brinodor.common.util;

import android.app.Activity;

import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.dialog.LoadingDialog;
import com.brinodor.common.manager.ActivityManager;

public class LoadingUtil {

    public static void showLoading() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity.isFinishing()) {
            return;
        }

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            LoadingDialog loadingDialog = baseActivity.getLoadingDialog();
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity);
                baseActivity.setLoadingDialog(loadingDialog);
            }

            // Repeated calls show the dialog only once, and hiding is not counted, so one
            // hideLoading dismisses it after any number of shows.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }

    }

    public static void hideLoading() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        if (activity.isFinishing()) {
            return;
        }

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            LoadingDialog loadingDialog = baseActivity.getLoadingDialog();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

}
