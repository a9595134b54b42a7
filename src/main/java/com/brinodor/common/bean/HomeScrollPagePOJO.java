/*
 * Holds a scrolling image row's settings: the images, the spacing between them, the share of width
 * each image takes and a scale value. It is a plain value holder with getters, setters and a
 * toString over all four fields.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class HomeScrollPagePOJO extends HomeBaseItemPOJO {

    /**
     * 图片百分比
     */
    private double imgWidthProportion;

    /**
     * 图片间距
     */
    private int columnSpacing;

    /**
     * 图片缩放比例
     */
    private int scale;

    /**
     * 图片列表
     */
    private List<ImagePOJO> imageList;

    public int getColumnSpacing() {
        return columnSpacing;
    }

    public List<ImagePOJO> getImageList() {
        return imageList;
    }

    public double getImgWidthProportion() {
        return imgWidthProportion;
    }

    /**
     * Scale here is an int, while HomeGalleryPOJO keeps its scale as a double, so this field
     * cannot hold a fractional value such as 1.5.
     */
    public int getScale() {
        return scale;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void setImageList(List<ImagePOJO> imageList) {
        this.imageList = imageList;
    }

    public void setImgWidthProportion(double imgWidthProportion) {
        this.imgWidthProportion = imgWidthProportion;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomeScrollPagePOJO{" +
                "imgWidthProportion=" + imgWidthProportion +
                ", columnSpacing=" + columnSpacing +
                ", scale=" + scale +
                ", imageList=" + imageList +
                '}';
    }
}
