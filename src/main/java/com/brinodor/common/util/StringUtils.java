/*
 * Reports whether a string is null or, after trim, holds nothing at all.
 */
package com.brinodor.common.util;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True for null, the empty string and strings of only whitespace.
     */
    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
