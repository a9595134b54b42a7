/*
 * Maps vertical alignment codes 1 to 3 to TOP, CENTER and BOTTOM and to the matching Android
 * Gravity flags. An unrecognised code gives UNKNOWN from valueOf but Gravity.TOP from getGravity.
 */
package com.brinodor.common.enums;

import android.view.Gravity;

/**
 * 垂直方向的位置
 */
@SuppressWarnings({"unused", "JavadocReference"})
public enum VerticalAlignEnum {
    UNKNOWN(0, "未知"),
    TOP(1, "居上"),
    CENTER(2, "居中"),
    BOTTOM(3, "居下");


    private int code;
    private String name;


    /**
     * Description:用于Layout的gravity属性
     *
     * @return int
     */
    public static int getGravity(int code) {
        // Example: code 3 gives Gravity.BOTTOM, and code 0 gives Gravity.TOP, so UNKNOWN is laid
        // out the same as TOP.
        switch (code) {
            case 1:
                return Gravity.TOP;
            case 2:
                return Gravity.CENTER_VERTICAL;
            case 3:
                return Gravity.BOTTOM;
        }
        return Gravity.TOP;
    }

    /**
     * Description:根据编号获取垂直方向的位置
     *
     * @param code 编号
     * @return VerticalAlignEnum
     */
    public static VerticalAlignEnum valueOf(int code) {
        switch (code) {
            case 1:
                return TOP;
            case 2:
                return CENTER;
            case 3:
                return BOTTOM;

        }
        return UNKNOWN;
    }

    VerticalAlignEnum(int code, String name) {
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
