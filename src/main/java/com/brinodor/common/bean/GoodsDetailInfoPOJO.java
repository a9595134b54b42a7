/*
 * Carries the main information module of a goods detail page: the name, the current and original
 * price as text, a remark, an image list, text labels, an activity type code and a nested
 * GoodsDetailActivityPOJO. It extends GoodsDetailItemBasePOJO and adds only plain fields,
 * accessors and a toString for logging. The activity details are a separate reference that stays
 * null unless set, apart from the int actType.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.TextLabelPOJO;

import java.util.List;

public class GoodsDetailInfoPOJO extends GoodsDetailItemBasePOJO {
    /**
     * 活动类型
     */
    private int                    actType;
    /**
     * 活动信息
     */
    private GoodsDetailActivityPOJO    activityInfo;
    /**
     * 商品轮播图
     */
    private ImageListPOJO              images;
    /**
     * 商品名称
     */
    private String                     name;
    /**
     * 原价
     */
    private String                     originalPrice;
    /**
     * 商品价格
     */
    private String                     price;
    /**
     * 备注
     */
    private String                     remark;
    /**
     * 标签
     */
    private List<TextLabelPOJO>        textLabels;

    /**
     * actType is an int code whose values are not interpreted here, and it reads 0 when unset.
     */
    public int getActType() {
        return actType;
    }

    public GoodsDetailActivityPOJO getActivityInfo() {
        return activityInfo;
    }

    public ImageListPOJO getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the held list without copying, so edits to it change this object's state.
     */
    public List<TextLabelPOJO> getTextLabels() {
        return textLabels;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public void setActivityInfo(GoodsDetailActivityPOJO activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setImages(ImageListPOJO images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTextLabels(List<TextLabelPOJO> textLabels) {
        this.textLabels = textLabels;
    }

    /**
     * Prints the fields in a different order from their declarations and relies on the nested
     * types' own toString for images, textLabels and activityInfo; null references print as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailInfoPOJO{" +
                "name='" + name + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", price='" + price + '\'' +
                ", images=" + images +
                ", remark='" + remark + '\'' +
                ", textLabels=" + textLabels +
                ", actType=" + actType +
                ", activityInfo=" + activityInfo +
                '}';
    }
}
