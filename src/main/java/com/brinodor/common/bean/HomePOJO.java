/*
 * Top-level holder of the home page reply: a tab name and its ordered list of HomeItemPOJO
 * entries. Each entry carries its own layout type and payload.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 主页接口返回的第一层级
 * 由 tabName and moduleList[] 构成
 */
public class HomePOJO implements Serializable {

    /**
     * No default list is created, so this is null until it is set.
     */
    private List<HomeItemPOJO> moduleList;

    private String tabName;

    public List<HomeItemPOJO> getModuleList() {
        return moduleList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setModuleList(List<HomeItemPOJO> moduleList) {
        this.moduleList = moduleList;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    @NonNull
    public String toString() {
        return "HomePOJO{" +
                "tabName='" + tabName + '\'' +
                ", moduleList=" + moduleList +
                '}';
    }
}
