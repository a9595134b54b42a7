/*
 * Holds a divider's height as a primitive int and its color as a string, with setters that return
 * this for chaining.
 */
package com.brinodor.common.bean.style;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class DividerStyle implements Serializable {
    private int height; // 高度
    private String color; // 颜色

    public DividerStyle() {
    }

    /**
     * height is unboxed, so passing null throws NullPointerException; the no-argument form instead
     * leaves height at 0 and color null.
     */
    public DividerStyle(Integer height, String color) {
        this.height = height;
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public DividerStyle setColor(String color) {
        this.color = color;
        return this;
    }

    public DividerStyle setHeight(int height) {
        this.height = height;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "DividerStyle{" +
                "height=" + height +
                ", color='" + color + '\'' +
                '}';
    }
}
