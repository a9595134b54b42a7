/*
 * Serializable holder of a single district or county name, the level below city; toString prints
 * the name in quotes.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @apiNote 区县区域数据类
 */
public class DistrictPOJO implements Serializable {

    private String areaName; // 区-县名

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @NonNull
    @Override
    public String toString() {
        return "DistrictPOJO{" +
                "areaName='" + areaName + '\'' +
                '}';
    }
}
