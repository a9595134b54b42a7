/*
 * Holds a block's title: its text, an optional TextStyle and an optional JumpPOJO giving the jump
 * target.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.TextStyle;

import java.io.Serializable;

/**
 * 每一个item的标题
 */
public class HomeTitlePOJO implements Serializable {

    private JumpPOJO jump;

    private TextStyle titleStyle;

    private String titleText;

    /**
     * This is the only constructor and it requires the text. Style and jump start null and are set
     * only through their setters.
     */
    public HomeTitlePOJO(String titleText) {
        this.titleText = titleText;
    }

    public JumpPOJO getJump() {
        return jump;
    }

    public TextStyle getTitleStyle() {
        return titleStyle;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setTitleStyle(TextStyle titleStyle) {
        this.titleStyle = titleStyle;
    }

    /**
     * Replaces the text given at construction; nothing keeps the old value.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomeTitlePOJO{" +
                "titleText='" + titleText + '\'' +
                ", titleStyle=" + titleStyle +
                ", jump=" + jump +
                '}';
    }
}
