/*
 * Holds one level of conditions: an int type code and the MaskKeyPOJO entries for that level. It
 * is the element type of MaskKeyInfoPOJO's conditions list, so a MaskKeyInfoPOJO carries one of
 * these for each level it lists.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class MaskKeyInfoConditionPOJO implements Serializable {

    /**
     * 层级类型
     */
    private int type;

    /**
     * 层级详情
     */
    private List<MaskKeyPOJO> conditions;

    public List<MaskKeyPOJO> getConditions() {
        return conditions;
    }

    public int getType() {
        return type;
    }

    public void setConditions(List<MaskKeyPOJO> conditions) {
        this.conditions = conditions;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @NonNull
    public String toString() {
        return "MaskKeyInfoConditionPOJO{" +
                "type=" + type +
                ", conditions=" + conditions +
                '}';
    }
}
