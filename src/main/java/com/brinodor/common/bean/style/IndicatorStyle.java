/*
 * Pairs two color strings, one for the normal state and one for the selected state, with chaining
 * setters and a toString that quotes both values.
 */
package com.brinodor.common.bean.style;

import java.io.Serializable;

public class IndicatorStyle implements Serializable {
    private String normalColor;
    private String selectedColor;

    public IndicatorStyle() {
    }

    /**
     * Stores both arguments as given, nulls included; the no-argument form leaves both colors null
     * until the setters run.
     */
    public IndicatorStyle(String normalColor, String selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public IndicatorStyle setNormalColor(String normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public IndicatorStyle setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    @Override
    public String toString() {
        return "IndicatorStyle{" +
                "normalColor='" + normalColor + '\'' +
                ", selectedColor='" + selectedColor + '\'' +
                '}';
    }
}
