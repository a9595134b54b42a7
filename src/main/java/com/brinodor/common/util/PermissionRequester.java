/*
 * Wraps runtime permission checks and requests in a lazily created singleton that remembers one
 * request code and one listener. requestPermission answers at once when the permission is already
 * held; otherwise it stores both and asks the system. onRequestPermissionsResult, forwarded by the
 * activity, accepts only the stored code, clears the listener, sorts each permission into granted,
 * rationale or denied, and then calls the listener.
 */
package com.brinodor.common.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brinodor.common.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests with a callback. One request is tracked at a time: a new request
 * replaces the pending listener. The activity must forward onRequestPermissionsResult here.
 * <p>
 * Outcome: onAllGranted() when everything asked for is granted (also at once when it already was);
 * otherwise onGranted() with the part that was granted, if any, then onRationale() with the denied
 * permissions the system still lets the app explain and ask again for, and onDenied() with those
 * denied for good ("don't ask again").
 */
public class PermissionRequester {

    private static PermissionRequester instance;

    /**
     * Results that carry any other code are ignored.
     */
    private int requestCode;

    private PermissionListener listener;

    private PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }

    public boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, String permission, int requestCode,
                                  PermissionListener listener) {
        if (hasPermission(activity, permission)) {
            // Nothing is stored on this path, so any earlier pending listener stays in place.
            if (listener != null) listener.onAllGranted();
            return;
        }
        this.requestCode = requestCode;
        this.listener = listener;
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
        // A code that does not match returns without clearing, so the pending listener keeps
        // waiting.
        if (listener == null || requestCode != this.requestCode) {
            return;
        }
        PermissionListener callback = listener;
        // Cleared before the callbacks run, so a callback can start a new request without its
        // listener being wiped.
        listener = null;

        List<String> granted = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as not granted.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                rationale.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }

        // An empty result means the request was interrupted; nothing was granted.
        if (permissions.length > 0 && granted.size() == permissions.length) {
            callback.onAllGranted();
            return;
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted.toArray(new String[0]));
        }
        if (!rationale.isEmpty()) {
            callback.onRationale(rationale.toArray(new String[0]));
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied.toArray(new String[0]));
        }
    }
}
