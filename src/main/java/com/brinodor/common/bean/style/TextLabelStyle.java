/*
 * Pairs a BackgroundStyle with a BorderStyle for a text label, as used by TextLabelPOJO and
 * ItemStyle; setters return this for chaining.
 */
package com.brinodor.common.bean.style;

import java.io.Serializable;

public class TextLabelStyle implements Serializable {
    private BackgroundStyle background;
    private BorderStyle border;

    public TextLabelStyle() {
    }

    /**
     * Keeps the given references, so later changes to those objects show through here; either one
     * may be null.
     */
    public TextLabelStyle(BackgroundStyle background, BorderStyle border) {
        this.background = background;
        this.border = border;
    }

    public BackgroundStyle getBackground() {
        return background;
    }

    public BorderStyle getBorder() {
        return border;
    }

    public TextLabelStyle setBackground(BackgroundStyle background) {
        this.background = background;
        return this;
    }

    public TextLabelStyle setBorder(BorderStyle border) {
        this.border = border;
        return this;
    }
}
