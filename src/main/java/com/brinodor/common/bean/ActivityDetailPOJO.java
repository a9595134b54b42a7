/*
 * Holds one activity's detail: the banner image, name, summary and goods list, each read and
 * written through plain getters and setters with no checks, so any field may be null. Because the
 * class is Serializable, the nested ImagePOJO and GoodsListPOJO must also be Serializable when
 * non-null, or Java serialization throws NotSerializableException.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @apiNote 活动详情数据类
 */
public class ActivityDetailPOJO implements Serializable{

    /** 活动头部banner图片 */
    private ImagePOJO bannerImage;
    /** 活动名字 */
    private String actName;
    /** 活动描述 */
    private String summary;
    /** 活动商品列表 */
    private GoodsListPOJO itemList;

    public String getActName() {
        return actName;
    }

    public ImagePOJO getBannerImage() {
        return bannerImage;
    }

    public GoodsListPOJO getItemList() {
        return itemList;
    }

    public String getSummary() {
        return summary;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setBannerImage(ImagePOJO bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setItemList(GoodsListPOJO itemList) {
        this.itemList = itemList;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Builds a debug string in which the two string fields are wrapped in single quotes and unset
     * fields print as null.
     */
    @NonNull
    @Override public String toString() {
        return "ActivityDetailPOJO{" +
            "bannerImage=" + bannerImage +
            ", actName='" + actName + '\'' +
            ", summary='" + summary + '\'' +
            ", itemList=" + itemList +
            '}';
    }
}
