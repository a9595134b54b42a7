/*
 * Receives the outcome of a PermissionRequester request: either everything granted, or the
 * granted, rationale and denied groups separately.
 */
package com.brinodor.common.listener;

/**
 * Callbacks of PermissionRequester; see there for which one is called when.
 */
public interface PermissionListener {

    /**
     * Everything asked for is granted.
     */
    void onAllGranted();

    void onGranted(String[] permissions);

    void onDenied(String[] permissions);

    void onRationale(String[] permissions);
}
