/*
 * Forms the top level of the category tree: a TextPOJO name, its CategoryItemPOJO children, and a
 * TextLabelPOJO held in topJump. CategoryBasePOJO holds a list of these, and each child in turn
 * holds CategorySubItemPOJO leaves.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.bean.style.TextLabelPOJO;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 总分类数据类
 */
public class CategoryPOJO implements Serializable {

    /** 分类名字 */
    private TextPOJO name;

    /** 分类值对列表 */
    private List<CategoryItemPOJO> nodes;

    /** 分类跳转值对 */
    private TextLabelPOJO topJump;

    public TextPOJO getName() {
        return name;
    }

    /**
     * Returns the live child list, so changes made through it change this object.
     */
    public List<CategoryItemPOJO> getNodes() {
        return nodes;
    }

    public TextLabelPOJO getTopJump() {
        return topJump;
    }

    public void setName(TextPOJO name) {
        this.name = name;
    }

    public void setNodes(List<CategoryItemPOJO> nodes) {
        this.nodes = nodes;
    }

    public void setTopJump(TextLabelPOJO topJump) {
        this.topJump = topJump;
    }

    @NonNull @Override public String toString() {
        return "CategoryPOJO{" +
            "name=" + name +
            ", nodes=" + nodes +
            ", topJump=" + topJump +
            '}';
    }
}
