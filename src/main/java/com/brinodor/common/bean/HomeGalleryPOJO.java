/*
 * Holds the settings of an image gallery: the images to show, the spacing between them, the
 * autoplay interval, the indicator style, three sizing numbers and a stretch mode code. It only
 * stores values: getters and setters pass them through unchanged, and toString prints every field.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.IndicatorStyle;

import java.util.List;

public class HomeGalleryPOJO extends HomeBaseItemPOJO {

    /**
     * 图片栅格间距
     */
    private int columnSpacing;

    /**
     * 自动轮播时，两次播放的间隔时间
     */
    private long duration;

    /**
     * 图片列表
     */
    private List<ImagePOJO> imageList;

    /**
     * 指示器的样式
     */
    private IndicatorStyle indicatorStyle;

    /**
     * 最大item的宽度占屏幕宽度的比例
     */
    private double maxItemWidthProportion;

    /**
     * 图片整体宽高比例
     */
    private double proportion;

    /**
     * 图片缩放比例
     */
    private double scale;

    /**
     * 图片拉伸类型
     */
    private int scaleType;

    public int getColumnSpacing() {
        return columnSpacing;
    }

    /**
     * Returned as a long with no unit fixed here; the code that schedules the carousel decides how
     * to read it.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * No constructor fills this list, so it is null until setImageList is called, and readers must
     * check before iterating.
     */
    public List<ImagePOJO> getImageList() {
        return imageList;
    }

    public IndicatorStyle getIndicatorStyle() {
        return indicatorStyle;
    }

    /**
     * Both proportions are doubles stored exactly as given. Nothing here bounds them or rejects
     * zero, so any layout code that divides by them needs its own check.
     */
    public double getMaxItemWidthProportion() {
        return maxItemWidthProportion;
    }

    public double getProportion() {
        return proportion;
    }

    public double getScale() {
        return scale;
    }

    /**
     * The stretch type is an int code passed through untouched; this class does not map it to any
     * particular scaling mode.
     */
    public int getScaleType() {
        return scaleType;
    }

    public void setColumnSpacing(int columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setImageList(List<ImagePOJO> imageList) {
        this.imageList = imageList;
    }

    public void setIndicatorStyle(IndicatorStyle indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setMaxItemWidthProportion(double maxItemWidthProportion) {
        this.maxItemWidthProportion = maxItemWidthProportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomeGalleryPOJO{" +
                "proportion=" + proportion +
                ", scaleType=" + scaleType +
                ", duration=" + duration +
                ", indicatorStyle=" + indicatorStyle +
                ", scale=" + scale +
                ", maxItemWidthProportion=" + maxItemWidthProportion +
                ", columnSpacing=" + columnSpacing +
                ", imageList=" + imageList +
                '}';
    }
}
