/*
 * Static converters from server strings to ints, longs, colours, int arrays and JSON objects. Each
 * one catches its parse exception and returns a default or null. It also maps booleans to integer
 * flags and back.
 */
package com.brinodor.common.util;

import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lenient parsing of server values: bad or missing input gives the default (or null) instead of
 * an exception. Server flags are integers: non-zero for true, 0 for false.
 */
public class ParseUtils {

    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" or a value beyond
            // int range throws and falls back to the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Follows the same rules at long range, so "9999999999" parses here but not in
            // parseInt.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Transparent when the colour is missing or malformed.
     */
    public static int parseColor(String color) {
        return parseColor(color, Color.TRANSPARENT);
    }

    /**
     * Accepts the forms of Color.parseColor, such as "#RRGGBB" and "#AARRGGBB".
     */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for unknown names or bad hex, which
            // falls back to the default.
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * Splits on the separator (a regular expression, as in String.split) and parses each part,
     * for example "2023-05-01" with "-" gives {2023, 5, 1}. Null when the text is empty or any part
     * is not an integer.
     */
    public static int[] splitToIntArray(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // String.split drops trailing empty parts, so "1,2," gives {1, 2}. An inner empty part, as
        // in "1,,3", fails parsing and gives null. A dot separator must be passed escaped, as
        // "\\.".
        String[] parts = text.split(separator);
        int[] result = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                result[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return result;
    }

    /**
     * Null when the text is empty or not a JSON object.
     */
    public static JSONObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The server form of a flag: 1 for true, 0 for false.
     */
    public static Integer fromBoolean(boolean value) {
        // The result is autoboxed, so it is never null.
        return value ? 1 : 0;
    }

    /**
     * Any non-zero value is true; null and 0 are false.
     */
    public static boolean toBoolean(Integer flag) {
        // Unboxing happens only after the null check, so a null flag cannot throw.
        return flag != null && flag != 0;
    }
}
