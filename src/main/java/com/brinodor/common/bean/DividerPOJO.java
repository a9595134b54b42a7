/*
 * Serializable holder of a divider's height and colour, with getters and setters and no checks.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Divider between home modules: its height and colour (an ARGB int).
 */
public class DividerPOJO implements Serializable {

    private int height; // 高度

    /**
     * Stored as a packed int, for example 0xFFFFFFFF for opaque white.
     */
    private int color; // 颜色

    /**
     * The only constructor takes both values; a height of 0 or a negative value is accepted as
     * given.
     */
    public DividerPOJO(int height, int color) {
        this.height = height;
        this.color = color;
    }

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @NonNull
    @Override
    public String toString() {
        return "DividerPOJO{" +
                "height=" + height +
                ", color=" + color +
                '}';
    }
}
