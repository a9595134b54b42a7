/*
 * Common base for home-page modules such as HomeBannerPOJO and HomeClosetPOJO, holding their
 * shared padding, divider, hide-divider flag and background style. Subclasses inherit these
 * through the getters. Padding is a single String, so the code that reads it decides how it
 * encodes the sides.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.BackgroundStyle;

import java.io.Serializable;

public class HomeBaseItemPOJO implements Serializable {
    /**
     * 模块的填充
     */
    private String padding;
    /**
     * 模块之间的分割线
     */
    private DividerPOJO divider;
    /**
     * 是否隐藏分割线
     */
    private int hideDividers;
    /**
     * 模块的统一背景样式
     */
    private BackgroundStyle backgroundStyle;

    public BackgroundStyle getBackgroundStyle() {
        return backgroundStyle;
    }

    public DividerPOJO getDivider() {
        return divider;
    }

    /**
     * hideDividers is an int flag that reads 0 when unset; the class does not tie it to divider,
     * so both can be set at once.
     */
    public int getHideDividers() {
        return hideDividers;
    }

    public String getPadding() {
        return padding;
    }

    public void setBackgroundStyle(BackgroundStyle backgroundStyle) {
        this.backgroundStyle = backgroundStyle;
    }

    public void setDivider(DividerPOJO divider) {
        this.divider = divider;
    }

    public void setHideDividers(int hideDividers) {
        this.hideDividers = hideDividers;
    }

    public void setPadding(String padding) {
        this.padding = padding;
    }

    @NonNull
    @Override
    public String toString() {
        return "HomeBaseItemPOJO{" +
                "padding='" + padding + '\'' +
                ", divider=" + divider +
                ", hideDividers=" + hideDividers +
                ", backgroundStyle=" + backgroundStyle +
                '}';
    }
}
