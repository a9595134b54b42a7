/*
 * Application class that, in onCreate, publishes itself and its application context in static
 * fields. It then registers the activity tracker, initialises the crash handler and initialises
 * ARouter, in that order.
 */
package com.brinodor.common.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.manager.ActivityManager;
import com.brinodor.common.util.CrashCatchHandler;

public class BaseApplication extends Application {

    /**
     * Set in onCreate; used as the Context for toasts, resources and system services.
     */
    public static BaseApplication instance;
    /**
     * Holds the application context, not the Application object itself, so it lives as long as the
     * process.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics stay null until this point, so code that runs before Application.onCreate
        // cannot use them.
        instance = this;
        context = getApplicationContext();

        // Every activity is tracked so the current one can be found and all can be closed.
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        CrashCatchHandler.getInstance().init(this);
        // Log and debug mode stay off.
        ARouter.init(this);
    }
}
