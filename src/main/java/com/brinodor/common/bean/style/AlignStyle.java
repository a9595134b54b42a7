/*
 * Holds a pair of nullable integer codes for horizontal and vertical alignment, carried inside
 * TextStyle. The no-argument constructor leaves both codes null, while the two-argument one always
 * sets both.
 */
package com.brinodor.common.bean.style;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class AlignStyle implements Serializable {
    private Integer horizontalAlign;    // 水平对齐方式
    private Integer verticalAlign;      // 垂直对齐方式

    public AlignStyle() {
    }

    /**
     * Takes primitive ints, so this path can never produce a null code; only the no-argument
     * constructor or the setters can leave one null.
     */
    public AlignStyle(int horizontalAlign, int verticalAlign) {
        this.horizontalAlign = horizontalAlign;
        this.verticalAlign = verticalAlign;
    }

    public Integer getHorizontalAlign() {
        return horizontalAlign;
    }

    public Integer getVerticalAlign() {
        return verticalAlign;
    }

    public void setHorizontalAlign(Integer horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public void setVerticalAlign(Integer verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    @NonNull
    @Override
    public String toString() {
        return "AlignStyle{" +
                "horizontalAlign=" + horizontalAlign +
                ", verticalAlign=" + verticalAlign +
                '}';
    }
}
