/*
 * Describes how a title row is drawn: its text plus layout and style values such as gravity,
 * color, text size, padding, a bold flag, a proportion, a background color or image, and an
 * optional JumpPOJO. The only constructor takes the title text, so the class has no no-argument
 * constructor. Every other field starts at null or zero until its setter runs. Colors and the
 * background image are Strings, and gravity, size and padding are ints; the class does not check
 * or convert any of them.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GoodsDetailTitlePOJO implements Serializable {
    /**
     * 标题文本
     */
    private        String   titleText;
    /**
     * 标题的布局方式
     */
    private        int      titleGravity;
    /**
     * 标题的颜色
     */
    private        String   titleTextColor;
    /**
     * 标题的字体大小
     */
    private        int      titleTextSize;
    /**
     * 标题的填充
     */
    private        int      titlePadding;
    /**
     * 是否需要加粗显示
     */
    private        int      isBold;
    /**
     * 标题在父布局的占比
     */
    private        double   titleProportion;
    /**
     * 标题的背景色
     */
    private        String   titleBackgroundColor;
    /**
     * 标题的背景图片
     */
    private        String   titleBackgroundImg;
    /**
     * 跳转信息
     */
    private        JumpPOJO mJumpPOJO;

    /**
     * The text is the only value a new title needs; the style fields keep Java defaults (null, 0,
     * 0.0) until set.
     */
    public GoodsDetailTitlePOJO(String titleText) {
        this.titleText = titleText;
    }

    /**
     * isBold is an int flag rather than a boolean, so callers decide which values mean bold; it
     * reads 0 when unset.
     */
    public int getIsBold() {
        return isBold;
    }

    /**
     * The accessor names drop the m prefix of the mJumpPOJO field, so getJumpPOJO and setJumpPOJO
     * are the way to reach it.
     */
    public JumpPOJO getJumpPOJO() {
        return mJumpPOJO;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getTitleBackgroundImg() {
        return titleBackgroundImg;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public int getTitlePadding() {
        return titlePadding;
    }

    /**
     * Returns 0.0 when unset; the class does not keep the value within any range.
     */
    public double getTitleProportion() {
        return titleProportion;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public void setIsBold(int isBold) {
        this.isBold = isBold;
    }

    public void setJumpPOJO(JumpPOJO mJumpPOJO) {
        this.mJumpPOJO = mJumpPOJO;
    }

    public void setTitleBackgroundColor(String titleBackgroundColor) {
        this.titleBackgroundColor = titleBackgroundColor;
    }

    public void setTitleBackgroundImg(String titleBackgroundImg) {
        this.titleBackgroundImg = titleBackgroundImg;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public void setTitlePadding(int titlePadding) {
        this.titlePadding = titlePadding;
    }

    public void setTitleProportion(double titleProportion) {
        this.titleProportion = titleProportion;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailTitlePOJO{" +
                "titleText='" + titleText + '\'' +
                ", titleGravity=" + titleGravity +
                ", titleTextColor='" + titleTextColor + '\'' +
                ", titleTextSize=" + titleTextSize +
                ", titlePadding=" + titlePadding +
                ", isBold=" + isBold +
                ", titleProportion=" + titleProportion +
                ", titleBackgroundColor='" + titleBackgroundColor + '\'' +
                ", titleBackgroundImg='" + titleBackgroundImg + '\'' +
                ", mJumpPOJO=" + mJumpPOJO +
                '}';
    }
}
