/*
 * Wraps the list of top-level CategoryPOJO entries, the root of a three-level tree: CategoryPOJO
 * holds CategoryItemPOJO nodes, which hold CategorySubItemPOJO nodes.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 分类数据类
 */
public class CategoryBasePOJO implements Serializable {

    /** 分类群 */
    private List<CategoryPOJO> cates;

    public List<CategoryPOJO> getCates() {
        return cates;
    }

    public void setCates(List<CategoryPOJO> cates) {
        this.cates = cates;
    }

    /**
     * The output nests through every level's own toString.
     */
    @NonNull @Override public String toString() {
        return "CategoryBasePOJO{" +
            "cates=" + cates +
            '}';
    }
}
