/*
 * Wraps one list of GoodsDetailUnitPOJO tip rows as a Serializable bean, stored and returned
 * unchanged.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsDetailTipsUnitsPOJO implements Serializable {

    private List<GoodsDetailUnitPOJO> units;

    public List<GoodsDetailUnitPOJO> getUnits() {
        return units;
    }

    public void setUnits(List<GoodsDetailUnitPOJO> units) {
        this.units = units;
    }
}
