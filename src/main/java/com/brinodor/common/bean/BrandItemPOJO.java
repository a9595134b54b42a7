/*
 * Describes one brand entry: its display name, a JumpPOJO, and a TextLabelPOJO from the style
 * package. Nothing checks any of the three, so each may be null.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.TextLabelPOJO;

import java.io.Serializable;

/**
 * @apiNote 品牌子条目类
 */
public class BrandItemPOJO implements Serializable {

    /** 品牌名称 */
    private String name;
    /** 跳转值对 */
    private JumpPOJO jump;
    /** 标签 */
    private TextLabelPOJO labels;

    public JumpPOJO getJump() {
        return jump;
    }

    public TextLabelPOJO getLabels() {
        return labels;
    }

    public String getName() {
        return name;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setLabels(TextLabelPOJO labels) {
        this.labels = labels;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Quotes only the name; jump and labels use their own toString.
     */
    @NonNull @Override public String toString() {
        return "BrandItemPOJO{" +
            "name='" + name + '\'' +
            ", jump=" + jump +
            ", labels=" + labels +
            '}';
    }
}
