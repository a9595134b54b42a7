/*
 * Wraps the full list of FilterConditionPOJO entries so it can be passed as one Serializable
 * object. Serializing it also sends each condition through that class's own writeObject.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 筛选条件总框架类
 */
public class FilterConditionWrapper implements Serializable {

    /** 筛选条件 */
    private List<FilterConditionPOJO> conditions;

    public List<FilterConditionPOJO> getConditions() {
        return conditions;
    }

    public void setConditions(List<FilterConditionPOJO> conditions) {
        this.conditions = conditions;
    }

    /**
     * Expands each condition through its own toString.
     */
    @NonNull @Override public String toString() {
        return "FilterConditionWrapper{" +
            "conditions=" + conditions +
            '}';
    }
}
