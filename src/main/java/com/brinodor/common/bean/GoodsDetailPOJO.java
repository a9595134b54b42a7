/*
 * Top-level goods detail payload: a numeric goods id, the list of TypeDataPOJO modules that make
 * up the page, and the purchase-limit flags in a GoodsDetailLimitPOJO. It only stores and exposes
 * these values. The modules list is kept as given, in the order it was set.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailPOJO implements Serializable {
    /**
     * 商品ID
     */
    private long id;
    /**
     * 商品模块
     */
    private List<TypeDataPOJO> modules;
    /**
     * 限制
     */
    private GoodsDetailLimitPOJO opsLimit;

    public long getId() {
        return id;
    }

    public List<TypeDataPOJO> getModules() {
        return modules;
    }

    public GoodsDetailLimitPOJO getOpsLimit() {
        return opsLimit;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModules(List<TypeDataPOJO> modules) {
        this.modules = modules;
    }

    public void setOpsLimit(GoodsDetailLimitPOJO opsLimit) {
        this.opsLimit = opsLimit;
    }

    @NonNull
    @Override
    public String toString() {
        return "GoodsDetailPOJO{" +
                "id=" + id +
                ", modules=" + modules +
                ", opsLimit=" + opsLimit +
                '}';
    }
}
