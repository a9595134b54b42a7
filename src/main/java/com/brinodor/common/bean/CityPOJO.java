/*
 * Represents one city by name, together with its list of DistrictPOJO sub-areas. The list is kept
 * exactly as given, so its order and any duplicates come from the caller.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 城市区域数据类
 */
public class CityPOJO implements Serializable{

    /** 城市-市名 */
    private String areaName;

    /** 区-县名列表 */
    private List<DistrictPOJO> subAreaList;

    public String getAreaName() {
        return areaName;
    }

    public List<DistrictPOJO> getSubAreaList() {
        return subAreaList;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSubAreaList(List<DistrictPOJO> subAreaList) {
        this.subAreaList = subAreaList;
    }

    /**
     * Quotes areaName and expands each district through its own toString.
     */
    @NonNull @Override public String toString() {
        return "CityPOJO{" +
            "areaName='" + areaName + '\'' +
            ", subAreaList=" + subAreaList +
            '}';
    }
}
