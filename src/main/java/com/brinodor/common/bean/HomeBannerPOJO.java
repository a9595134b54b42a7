/*
 * A home-page banner module: a list of ImagePOJO images with a scale type, an image proportion, a
 * carousel interval and an indicator style. It extends HomeBaseItemPOJO for the padding, divider
 * and background values, which its own toString does not print.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.IndicatorStyle;

import java.util.List;

public class HomeBannerPOJO extends HomeBaseItemPOJO {
    /**
     * 图片的缩放类型
     */
    private int scaleType;
    /**
     * 图片比例
     */
    private double proportion;
    /**
     * 轮播时间间隔
     */
    private long duration;
    /**
     * 图片轮播的指示器样式
     */
    private IndicatorStyle indicatorStyle;
    /**
     * 图片轮播的图片列表
     */
    private List<ImagePOJO> imageList;

    /**
     * duration is a long with no unit stated here, and it reads 0 when unset.
     */
    public long getDuration() {
        return duration;
    }

    public List<ImagePOJO> getImageList() {
        return imageList;
    }

    public IndicatorStyle getIndicatorStyle() {
        return indicatorStyle;
    }

    public double getProportion() {
        return proportion;
    }

    public int getScaleType() {
        return scaleType;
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

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    @NonNull
    @Override
    public String toString() {
        // proportion is a double but is printed inside single quotes like a String, for example
        // proportion='1.5'.
        return "HomeBannerPOJO{" +
                "proportion='" + proportion + '\'' +
                ", scaleType=" + scaleType +
                ", duration=" + duration +
                ", indicatorStyle=" + indicatorStyle +
                ", imageList=" + imageList +
                '}';
    }
}
