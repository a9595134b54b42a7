/*
 * Forms the middle level of the category tree: a TextPOJO name, a list of CategorySubItemPOJO
 * leaves, and a TextLabelPOJO stored in the field named jump.
 */
package com.brinodor.common.bean;

import com.brinodor.common.bean.style.TextLabelPOJO;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 分类项数据POJO
 */
public class CategoryItemPOJO implements Serializable{


    /** 分类名称 */
    private TextPOJO name;

    /** 分类底部角标 */
    private TextLabelPOJO jump;

    /** 分类对象 */
    private List<CategorySubItemPOJO> nodes;

    /**
     * Returns a TextLabelPOJO, unlike the JumpPOJO jump fields of CategorySubItemPOJO and
     * BrandItemPOJO.
     */
    public TextLabelPOJO getJump() {
        return jump;
    }

    public TextPOJO getName() {
        return name;
    }

    public List<CategorySubItemPOJO> getNodes() {
        return nodes;
    }

    public void setJump(TextLabelPOJO jump) {
        this.jump = jump;
    }

    public void setName(TextPOJO name) {
        this.name = name;
    }

    public void setNodes(List<CategorySubItemPOJO> nodes) {
        this.nodes = nodes;
    }

    /**
     * Wraps name in single quotes even though it is a TextPOJO, so that object's own toString
     * output appears inside the quotes.
     */
    @Override public String toString() {
        return "CategoryItemPOJO{" +
            "name='" + name + '\'' +
            ", jump=" + jump +
            ", nodes=" + nodes +
            '}';
    }
}
