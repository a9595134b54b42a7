/*
 * Groups brands under one index key together with the BrandItemPOJO entries that belong to it; the
 * list is stored and returned by reference, not copied.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 品牌分组类
 */
public class BrandGroupPOJO implements Serializable {

    /** 分组索引 */
    private String key;
    /** 具体品牌列表 */
    private List<BrandItemPOJO> nodes;

    public String getKey() {
        return key;
    }

    public List<BrandItemPOJO> getNodes() {
        return nodes;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNodes(List<BrandItemPOJO> nodes) {
        this.nodes = nodes;
    }

    /**
     * Quotes the key and prints each node through its own toString.
     */
    @NonNull @Override public String toString() {
        return "BrandGroupPOJO{" +
            "key='" + key + '\'' +
            ", nodes=" + nodes +
            '}';
    }
}
