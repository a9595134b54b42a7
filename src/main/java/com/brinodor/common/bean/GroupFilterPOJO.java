/*
 * Represents one filter group: a key String and its child MaskKeyPOJO nodes, stored and returned
 * as given. Nothing here checks for duplicate keys or empty node lists, so callers get whatever
 * was set.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class GroupFilterPOJO implements Serializable {
    /**
     * 组别
     */
    private String key;
    /**
     * 该组别的子项
     */
    private List<MaskKeyPOJO> nodes;

    public String getKey() {
        return key;
    }

    public List<MaskKeyPOJO> getNodes() {
        return nodes;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNodes(List<MaskKeyPOJO> nodes) {
        this.nodes = nodes;
    }

    @NonNull
    @Override
    public String toString() {
        return "GroupFilterPOJO{" +
                "key='" + key + '\'' +
                ", nodes=" + nodes +
                '}';
    }
}
