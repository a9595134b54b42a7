/*
 * Holds an image's proportion as a double and its padding as a string, with setters that return
 * this for chaining.
 */
package com.brinodor.common.bean.style;

import java.io.Serializable;

public class ImageStyle implements Serializable {
    /**
     * Being primitive, it cannot be null, so callers cannot tell an unset value from an explicit
     * 0.0.
     */
    private double proportion;
    private String padding;

    public String getPadding() {
        return padding;
    }

    public double getProportion() {
        return proportion;
    }

    public ImageStyle setPadding(String padding) {
        this.padding = padding;
        return this;
    }

    public ImageStyle setProportion(double proportion) {
        this.proportion = proportion;
        return this;
    }

    @Override
    public String toString() {
        return "ImageStyle{" +
                "proportion=" + proportion +
                ", padding='" + padding + '\'' +
                '}';
    }
}
