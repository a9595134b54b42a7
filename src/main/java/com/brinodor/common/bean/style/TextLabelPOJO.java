/*
 * Bundles a label's content, its style and a jump target into one serializable object; each part
 * is optional and stays null until its setter runs.
 */
package com.brinodor.common.bean.style;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.TextPOJO;

import java.io.Serializable;

public class TextLabelPOJO implements Serializable {
    private TextLabelStyle style; // 标签样式
    private TextPOJO text; // 标签内容
    private JumpPOJO jump; // 跳转

    public JumpPOJO getJump() {
        return jump;
    }

    public TextLabelStyle getStyle() {
        return style;
    }

    public TextPOJO getText() {
        return text;
    }

    public void setJump(JumpPOJO jump) {
        this.jump = jump;
    }

    public void setStyle(TextLabelStyle style) {
        this.style = style;
    }

    public void setText(TextPOJO text) {
        this.text = text;
    }

    /**
     * style prints in Object's default class-and-hash form because TextLabelStyle does not
     * override toString; text and jump print through their own toString.
     */
    @NonNull
    @Override
    public String toString() {
        return "TextLabelPOJO{" +
                "style=" + style +
                ", text=" + text +
                ", jump=" + jump +
                '}';
    }
}
