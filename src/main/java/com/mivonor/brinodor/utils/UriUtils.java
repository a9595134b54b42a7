/*
 * Turns a File into a Uri chosen by platform level: from Android 7.0 on, a content Uri from
 * FileProvider under one fixed authority; before that, a plain file Uri.
 */
package com.mivonor.brinodor.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Builds content Uris that other apps may read, through the app's FileProvider.
 */
public class UriUtils {
    /**
     * Same authority as the ApkDownloader uses; the manifest's provider must declare it.
     */
    private static final String AUTHORITY = "com.mivonor.ml.FileProvider";

    /**
     * From Android 7.0 a file:// Uri may not leave the app, so a content:// Uri from the
     * FileProvider is used there; older versions get the plain file Uri.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the paths the provider declares, so callers must place files there.
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
