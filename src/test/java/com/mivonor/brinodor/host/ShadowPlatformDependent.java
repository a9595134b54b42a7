/*
 * Robolectric shadow for RxJava 1's PlatformDependent that makes its API-level lookup return the
 * running sandbox's Build.VERSION.SDK_INT.
 */
package com.mivonor.brinodor.host;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 reads the Android API level through the system class loader, which on the JVM host
 * holds the uninstrumented Android classes; answer it from the sandbox's Build instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
