/*
 * Describes a label drawn on an image: its picture URL, size, gravity and x/y offsets. equals and
 * hashCode cover all six fields, so ImagePOJO's list comparison treats two labels as the same only
 * when every field matches. Every field can be changed through its setter.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.util.ObjectUtils;

public class LabelPOJO {

    /**
     * 标签图片路径
     */
    private String imageUrl;

    /**
     * gravity:设置标签使用的gravity
     */
    private int gravity;

    /**
     * Width and height carry no unit here and default to zero when unset.
     */
    private int labelWidth;

    private int labelHeight;

    /**
     * 标签x轴偏移量
     */
    private int offsetX;

    /**
     * 标签y轴偏移量
     */
    private int offsetY;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LabelPOJO labelPOJO = (LabelPOJO) o;
        // The five int fields are compared before the URL string, so most mismatches are found
        // without a string comparison. Because of the getClass test, a subclass never matches.
        return labelWidth == labelPOJO.labelWidth &&
                labelHeight == labelPOJO.labelHeight &&
                gravity == labelPOJO.gravity &&
                offsetX == labelPOJO.offsetX &&
                offsetY == labelPOJO.offsetY &&
                ObjectUtils.equal(imageUrl, labelPOJO.imageUrl);
    }

    public int getGravity() {
        return gravity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, keeping the two in step. A label changed
        // after it was hashed will not be found again under its new value.
        return ObjectUtils.hash(imageUrl, labelWidth, labelHeight, gravity, offsetX, offsetY);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    @NonNull
    @Override
    public String toString() {
        return "LabelPOJO{" +
                "imageUrl='" + imageUrl + '\'' +
                ", labelWidth=" + labelWidth +
                ", labelHeight=" + labelHeight +
                ", gravity=" + gravity +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                '}';
    }
}
