/*
 * Holds a border's color, radius string and primitive line width, with setters that return this
 * for chaining.
 */
package com.brinodor.common.bean.style;

import java.io.Serializable;

public class BorderStyle implements Serializable {
    private String color;     // 边框颜色
    private int lineWidth;  // 边框宽度
    private String radius;   // 圆角

    public String getColor() {
        return color;
    }

    public Integer getLineWidth() {
        return lineWidth;
    }

    public String getRadius() {
        return radius;
    }

    public BorderStyle setColor(String color) {
        this.color = color;
        return this;
    }

    /**
     * The value is unboxed into the int field, so null throws NullPointerException, and a width
     * that was never set reads back as 0.
     */
    public BorderStyle setLineWidth(Integer lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    public BorderStyle setRadius(String radius) {
        this.radius = radius;
        return this;
    }
}
