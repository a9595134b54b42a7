/*
 * Groups tracking records for one carrier and waybill number: the carrier name, the number, an int
 * status and an ordered list of ExpressItemPOJO steps. The group and each of its steps carry their
 * own int type, and this class gives no meaning to either value.
 */
package com.brinodor.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 快递信息分组值对
 */
public class ExpressGroupPOJO implements Serializable {

    /** 快递公司名称 */
    private String expressCompany;
    /** 快运单号 */
    private String expressNo;
    /** 快递配送状态 */
    private int type;
    /** 快递信息项值对列表 */
    private List<ExpressItemPOJO> detailList;

    /**
     * Returns the steps in the order they were set; they are not sorted by update time here.
     */
    public List<ExpressItemPOJO> getDetailList() {
        return detailList;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public String getExpressNo() {
        return expressNo;
    }

    /**
     * Returns the group's status code, which is 0 when unset.
     */
    public int getType() {
        return type;
    }

    public void setDetailList(List<ExpressItemPOJO> detailList) {
        this.detailList = detailList;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override public String toString() {
        return "ExpressGroupPOJO{" +
            "expressCompany='" + expressCompany + '\'' +
            ", expressNo='" + expressNo + '\'' +
            ", type=" + type +
            ", detailList=" + detailList +
            '}';
    }

    /**
     * Holds one tracking step: the update time and description as strings, plus an int type, all
     * returned exactly as set.
     */
    public static class ExpressItemPOJO implements Serializable{
        /** 快递更新时间 */
        private String updateTime;
        /** 快递操作描述 */
        private String desc;
        /** 快递类型 */
        private int type;

        public String getDesc() {
            return desc;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * updateTime and desc print quoted, and type prints bare.
         */
        @Override public String toString() {
            return "ExpressItemPOJO{" +
                "updateTime='" + updateTime + '\'' +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                '}';
        }
    }
}
