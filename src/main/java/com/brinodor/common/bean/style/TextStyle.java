/*
 * Collects the settings for drawing one piece of text: size, foreground color, background,
 * strike-through, bold, italic and alignment. Unlike the chaining style classes beside it, its
 * setters return void, so each must be called as its own statement.
 */
package com.brinodor.common.bean.style;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class TextStyle implements Serializable {
    /**
     * Primitive int, so an unset size reads as 0 and cannot be told apart from an explicit zero.
     */
    private int fontSize;  // 文字大小
    private BackgroundStyle background; // 背景
    private String foreground; // 文字颜色

    /**
     * These three are boxed Integer codes, so each can be null when no value was given; readers
     * must null-check before unboxing.
     */
    private Integer lineThrough;  // 删除线
    private Integer bold; // 加粗
    private Integer italic; // 斜体
    private AlignStyle align; // 对齐样式

    public AlignStyle getAlign() {
        return align;
    }

    public BackgroundStyle getBackground() {
        return background;
    }

    public Integer getBold() {
        return bold;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getForeground() {
        return foreground;
    }

    public Integer getItalic() {
        return italic;
    }

    public Integer getLineThrough() {
        return lineThrough;
    }

    public void setAlign(AlignStyle align) {
        this.align = align;
    }

    public void setBackground(BackgroundStyle background) {
        this.background = background;
    }

    public void setBold(Integer bold) {
        this.bold = bold;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setForeground(String foreground) {
        this.foreground = foreground;
    }

    public void setItalic(Integer italic) {
        this.italic = italic;
    }

    public void setLineThrough(Integer lineThrough) {
        this.lineThrough = lineThrough;
    }

    /**
     * The nested background and align objects print through their own toString methods, and a null
     * one prints as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "TextStyle{" +
                "fontSize=" + fontSize +
                ", background=" + background +
                ", foreground='" + foreground + '\'' +
                ", lineThrough=" + lineThrough +
                ", bold=" + bold +
                ", italic=" + italic +
                ", align=" + align +
                '}';
    }
}
