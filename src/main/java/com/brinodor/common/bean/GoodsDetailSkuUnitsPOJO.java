/*
 * Groups the rows around the SKU option text on a goods detail page: a list of units placed before
 * it, a list placed after it and the single unit for the option text itself, all as
 * GoodsDetailUnitPOJO. The bean only stores them, and the order within each list is whatever the
 * source supplied.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailSkuUnitsPOJO implements Serializable {
    /**
     * 前置条目
     */
    private List<GoodsDetailUnitPOJO> preUnits;
    /**
     * 后置条目
     */
    private List<GoodsDetailUnitPOJO> postUnits;
    /**
     * 选项文本
     */
    private GoodsDetailUnitPOJO       skuUnit;

    /**
     * Each list getter returns the stored instance, which may be null or empty depending on what
     * was set.
     */
    public List<GoodsDetailUnitPOJO> getPostUnits() {
        return postUnits;
    }

    public List<GoodsDetailUnitPOJO> getPreUnits() {
        return preUnits;
    }

    public GoodsDetailUnitPOJO getSkuUnit() {
        return skuUnit;
    }

    public void setPostUnits(List<GoodsDetailUnitPOJO> postUnits) {
        this.postUnits = postUnits;
    }

    public void setPreUnits(List<GoodsDetailUnitPOJO> preUnits) {
        this.preUnits = preUnits;
    }

    public void setSkuUnit(GoodsDetailUnitPOJO skuUnit) {
        this.skuUnit = skuUnit;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailSkuUnitsPOJO{" +
                "preUnits=" + preUnits +
                ", postUnits=" + postUnits +
                ", skuUnit=" + skuUnit +
                '}';
    }
}
