/*
 * A reusable row unit for the goods detail page: a title, a subtitle and a jump text, each a
 * TextPOJO, plus a JumpPOJO for where the row leads. The SKU, tips and recommend holders in this
 * package build their rows from it. The getters return the stored references, which are null when
 * unset.
 */
package com.brinodor.common.bean;

import java.io.Serializable;

public class GoodsDetailUnitPOJO implements Serializable {
    /**
     * 跳转文本
     */
    private TextPOJO jumpText;
    /**
     * 标题
     */
    private TextPOJO title;
    /**
     * 副标题
     */
    private TextPOJO subTitle;
    /**
     * 跳转信息
     */
    private JumpPOJO jump;

    public JumpPOJO getJump() {
        return jump;
    }

    public TextPOJO getJumpText() {
        return jumpText;
    }

    public TextPOJO getSubTitle() {
        return subTitle;
    }

    public TextPOJO getTitle() {
        return title;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setJumpText(TextPOJO jumpText) {
        this.jumpText = jumpText;
    }

    public void setSubTitle(TextPOJO subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(TextPOJO title) {
        this.title = title;
    }

    /**
     * Prints each nested value through its own toString, with null for unset parts.
     */
    @Override
    public String toString() {
        return "GoodsDetailUnitPOJO{" +
                "jumpText=" + jumpText +
                ", title=" + title +
                ", subTitle=" + subTitle +
                ", jump=" + jump +
                '}';
    }
}
