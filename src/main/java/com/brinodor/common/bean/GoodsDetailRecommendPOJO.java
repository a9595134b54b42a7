/*
 * Describes a recommendation block on the goods detail page: a head unit for the header text, one
 * ImageStyle and the list of GoodsDetailRecommendItemPOJO entries. It is a Serializable holder
 * with accessors and a toString. It keeps a single itemStyle for the whole list rather than one
 * per item.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.ImageStyle;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailRecommendPOJO implements Serializable {
    /**
     * 头文本
     */
    private GoodsDetailUnitPOJO           head;
    /**
     * 推荐条目样式
     */
    private ImageStyle                    itemStyle;
    /**
     * 推荐条目数据
     */
    private List<GoodsDetailRecommendItemPOJO> items;

    public GoodsDetailUnitPOJO getHead() {
        return head;
    }

    public ImageStyle getItemStyle() {
        return itemStyle;
    }

    /**
     * Returns the stored list itself, or null when it was never set.
     */
    public List<GoodsDetailRecommendItemPOJO> getItems() {
        return items;
    }

    public void setHead(GoodsDetailUnitPOJO head) {
        this.head = head;
    }

    public void setItemStyle(ImageStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setItems(List<GoodsDetailRecommendItemPOJO> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailRecommendPOJO{" +
                "head=" + head +
                ", itemStyle=" + itemStyle +
                ", items=" + items +
                '}';
    }
}
