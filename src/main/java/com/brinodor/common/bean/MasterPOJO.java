/*
 * Serializable pair of a display name and a mask key, with plain getters and setters.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * The main mask key of a goods list: its display name and key.
 */
public class MasterPOJO implements Serializable {

    private String name; // 名称

    /**
     * Opaque text; this class never reads or compares it.
     */
    private String maskKey; // 蒙层标识

    public String getName() {
        return name;
    }

    public String getMaskKey() {
        return maskKey;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMaskKey(String maskKey) {
        this.maskKey = maskKey;
    }

    @NonNull
    @Override
    public String toString() {
        return "MasterPOJO{" +
                "name='" + name + '\'' +
                ", maskKey='" + maskKey + '\'' +
                '}';
    }
}
