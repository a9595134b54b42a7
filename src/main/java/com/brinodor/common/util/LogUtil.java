package com.brinodor.common.util;

/**
 * Log output is switched off; all methods do nothing.
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void warn(String tag, String msg) {
    }

}
