/*
 * Keeps the created application in static instance2, set after base onCreate runs.
 */
package com.mivonor.brinodor;

import com.brinodor.common.base.BaseApplication;

public class MyApplication extends BaseApplication {
    public static MyApplication instance2;

    @Override
    public void onCreate() {
        super.onCreate();
        instance2 = this;
    }
}
