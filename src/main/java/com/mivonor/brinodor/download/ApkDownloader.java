/*
 * Tracks one DownloadManager download by polling its progress every 500 ms through a Handler. It
 * shows the progress in a dialog and launches the package installer once progress reaches 100.
 * Polling is a self-rescheduling loop of message 1: each updateProgress either posts the next
 * message or ends the loop by removing all pending messages. release dismisses both dialogs and
 * stops the loop, so it belongs in the owning activity's teardown.
 */
package com.mivonor.brinodor.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.brinodor.common.dialog.CommonDialog;
import com.brinodor.common.util.ToastUtil;
import com.mivonor.brinodor.dialog.ProgressDialog;

import java.io.File;

public class ApkDownloader {

    private Handler handler;
    private Activity activity;
    private long downloadId;
    private CommonDialog updateDialog;
    private ProgressDialog progressDialog;
    private DownloadManager downloadManager;

    public ApkDownloader(Activity activity) {
        // The no-argument Handler uses the looper of the constructing thread, so the downloader
        // must be built on a thread with a looper, normally the main thread where the dialog can
        // be updated.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    updateProgress();
                }
            }
        };
        this.activity = activity;
    }

    private void updateProgress() {
        // Once the activity is gone, the loop stops without touching the dialog.
        if (activity == null || activity.isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            return;
        }
        int progress = queryProgress();
        // A failed or removed download stops the polling.
        if (progress < 0) {
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
            return;
        }
        progressDialog.setProgress(progress);
        // queryProgress returns 0 on a query error, so a query error makes polling continue
        // rather than stop.
        if (progress >= 100) {
            handler.removeCallbacksAndMessages(null);
            progressDialog.dismiss();
            installApk();
        } else {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    private int queryProgress() {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        int progress = 0;
        try {
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                try {
                    // A missing row, as for a removed download, or a failed status both yield -1.
                    if (!cursor.moveToFirst()
                            || cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                        progress = -1;
                    } else { //有数据
                        int downloadedSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // Float division avoids integer truncation: 5,242,880 of 10,485,760 bytes
                        // gives 0.5 * 100 = 50.
                        progress = (int) (downloadedSoFar * 1.0f / totalSize * 100);
                    }
                } finally {
                    // The cursor is closed even if reading a column throws; the outer catch then
                    // leaves progress at 0.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return progress;
    }


    private void installApk() {
        File outFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "BrinoDor.Apk");
        if (outFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri;
            //判断版本是否在7.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // 提供FileProvider获取Uri
                apkUri = FileProvider.getUriForFile(activity, "com.mivonor.ml.FileProvider", outFile);
            } else {
                apkUri = Uri.fromFile(outFile);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast("安装包不存在");
        }
    }

    public void release() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Removes every pending poll message, ending the loop even if no dialog was ever shown.
        handler.removeCallbacksAndMessages(null);
    }
}
