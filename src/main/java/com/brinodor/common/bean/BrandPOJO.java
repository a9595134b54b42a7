/*
 * Holds the top-level brand data: a list of BrandTypePOJO categories and a list of BrandGroupPOJO
 * groups, kept side by side with no link between them in this class.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 品牌数据类
 */
public class BrandPOJO implements Serializable {

    /** 品牌分类 */
    private List<BrandTypePOJO> types;
    /** 品牌分组 */
    private List<BrandGroupPOJO> groups;

    public List<BrandGroupPOJO> getGroups() {
        return groups;
    }

    public List<BrandTypePOJO> getTypes() {
        return types;
    }

    public void setGroups(List<BrandGroupPOJO> groups) {
        this.groups = groups;
    }

    public void setTypes(List<BrandTypePOJO> types) {
        this.types = types;
    }

    /**
     * Neither list is quoted, and a null list prints as null.
     */
    @NonNull @Override public String toString() {
        return "BrandPOJO{" +
            "types=" + types +
            ", groups=" + groups +
            '}';
    }
}
