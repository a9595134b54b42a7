/*
 * Joins a MasterPOJO with a list of MaskKeyInfoConditionPOJO levels, each holding its own type
 * code and MaskKeyPOJO entries. Together they form a two-deep structure of master, levels and
 * keys. No list is created by default, so the conditions list is null until it is set.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class MaskKeyInfoPOJO implements Serializable {

    private MasterPOJO master;

    private List<MaskKeyInfoConditionPOJO> conditions;

    public List<MaskKeyInfoConditionPOJO> getConditions() {
        return conditions;
    }

    public MasterPOJO getMaster() {
        return master;
    }

    public void setConditions(List<MaskKeyInfoConditionPOJO> conditions) {
        this.conditions = conditions;
    }

    public void setMaster(MasterPOJO master) {
        this.master = master;
    }

    @Override
    @NonNull
    public String toString() {
        return "MaskKeyInfoPOJO{" +
                "master=" + master +
                ", conditions=" + conditions +
                '}';
    }
}
