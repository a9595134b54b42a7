/*
 * Holds a province-level area name with its list of CityPOJO sub-areas, forming the top of a
 * nested area tree.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.List;

public class ProvincePOJO implements Serializable {
    private String areaName;
    /**
     * Null until set. toString prints each CityPOJO through its own toString.
     */
    private List<CityPOJO> subAreaList;

    public String getAreaName() {
        return areaName;
    }

    public List<CityPOJO> getSubAreaList() {
        return subAreaList;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setSubAreaList(List<CityPOJO> subAreaList) {
        this.subAreaList = subAreaList;
    }

    @Override
    public String toString() {
        return "ProvincePOJO{" +
                "areaName='" + areaName + '\'' +
                ", subAreaList=" + subAreaList +
                '}';
    }
}
