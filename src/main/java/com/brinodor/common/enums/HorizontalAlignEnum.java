/*
 * Maps integer horizontal alignment codes to enum constants and to Android Gravity flags for
 * layouts. Both static lookups switch on the raw code, not on the constants' fields, so the codes
 * 1 to 3 must stay in step with LEFT, CENTER and RIGHT. Any other code falls back to UNKNOWN or to
 * Gravity.START.
 */
package com.brinodor.common.enums;

import android.view.Gravity;

/**
 * 水平方向的位置
 */
@SuppressWarnings({"unused", "JavadocReference"})
public enum HorizontalAlignEnum {
    UNKNOWN(0, "未知"),
    LEFT(1, "居左"),
    CENTER(2, "居中"),
    RIGHT(3, "居右");


    private int code;
    private String name;


    /**
     * Description:用于Layout的gravity属性
     *
     * @param code 位置编号、参考
     * @return int gravity属性
     */
    public static int getGravity(int code) {
        // Example: code 2 gives Gravity.CENTER_HORIZONTAL. Code 0 or 7 falls through to the START
        // default, so an unknown code is laid out like LEFT.
        switch (code) {
            case 1:
                return Gravity.START;
            case 2:
                return Gravity.CENTER_HORIZONTAL;
            case 3:
                return Gravity.END;
        }
        return Gravity.START;
    }

    /**
     * Description:根据编号获取水平方向的位置
     *
     * @param code 编号
     * @return HorizontalAlignEnum
     */
    public static HorizontalAlignEnum valueOf(int code) {
        // Any code outside 1 to 3, including 0 and negatives, yields UNKNOWN instead of throwing
        // as the enum's built-in name-based valueOf(String) does.
        switch (code) {
            case 1:
                return LEFT;
            case 2:
                return CENTER;
            case 3:
                return RIGHT;

        }
        return UNKNOWN;
    }

    HorizontalAlignEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
