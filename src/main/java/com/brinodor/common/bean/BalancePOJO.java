/*
 * Models an account balance statement: a time window, outgoing and incoming totals, a list of
 * BalanceInfoPOJO flow entries and a list of ConditionPOJO filter options. The outer class only
 * stores and returns what its setters receive, so both lists may be null and are shared with the
 * caller rather than copied. Of the three classes here, only ConditionPOJO defines value equality,
 * so filter options compare and hash by code and name instead of by identity.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import com.brinodor.common.util.ObjectUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @apiNote 账户余额总数据类
 */
public class BalancePOJO implements Serializable {

    /** 流水起始时间 */
    private String startTime;

    /** 流水结束时间 */
    private String endTime;

    /** 支出金额 */
    private String outlayAmount;

    /** 收入金额 */
    private String rechargeAmount;

    /** 详细流水Item */
    private List<BalanceInfoPOJO> flowInfos;

    /** 筛选项目 */
    private List<ConditionPOJO> conditions;

    public List<ConditionPOJO> getConditions() {
        return conditions;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<BalanceInfoPOJO> getFlowInfos() {
        return flowInfos;
    }

    public String getOutlayAmount() {
        return outlayAmount;
    }

    /**
     * Amounts are strings returned exactly as set, so no arithmetic or formatting happens in this
     * class.
     */
    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setConditions(List<ConditionPOJO> conditions) {
        this.conditions = conditions;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFlowInfos(List<BalanceInfoPOJO> flowInfos) {
        this.flowInfos = flowInfos;
    }

    public void setOutlayAmount(String outlayAmount) {
        this.outlayAmount = outlayAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The nested lists print through each element's own toString, so every flow entry and
     * condition is expanded in the output.
     */
    @NonNull
    @Override public String toString() {
        return "BalancePOJO{" +
            "startTime='" + startTime + '\'' +
            ", endTime='" + endTime + '\'' +
            ", outlayAmount='" + outlayAmount + '\'' +
            ", rechargeAmount='" + rechargeAmount + '\'' +
            ", flowInfos=" + flowInfos +
            ", conditions=" + conditions +
            '}';
    }

    /**
     * @apiNote 账户余额Item数据类
     */
    public static class BalanceInfoPOJO implements Serializable{
        /** 交易时间 */
        private String tradeTime;
        /** 交易编号 */
        private String tradeNum;
        /** 交易类型码 */
        private int tradeTypeCode;
        /** 交易类型名称 */
        private String tradeTypeName;
        /** 交易类型图标 */
        private String tradeTypeIcon;
        /** 交易金额 */
        private String amount;

        public String getAmount() {
            return amount;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        /**
         * Returns the raw trade type code; this class gives its values no meaning, and the
         * readable label is kept separately in tradeTypeName.
         */
        public int getTradeTypeCode() {
            return tradeTypeCode;
        }

        public String getTradeTypeIcon() {
            return tradeTypeIcon;
        }

        public String getTradeTypeName() {
            return tradeTypeName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setTradeNum(String tradeNum) {
            this.tradeNum = tradeNum;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public void setTradeTypeCode(int tradeTypeCode) {
            this.tradeTypeCode = tradeTypeCode;
        }

        public void setTradeTypeIcon(String tradeTypeIcon) {
            this.tradeTypeIcon = tradeTypeIcon;
        }

        public void setTradeTypeName(String tradeTypeName) {
            this.tradeTypeName = tradeTypeName;
        }

        @NonNull
        @Override public String toString() {
            // Unlike the outer toString, this quotes tradeTypeCode even though it is an int, so a
            // code of 3 prints as tradeTypeCode='3'.
            return "BalanceInfoPOJO{" +
                "tradeTime='" + tradeTime + '\'' +
                ", tradeNum='" + tradeNum + '\'' +
                ", tradeTypeCode='" + tradeTypeCode + '\'' +
                ", tradeTypeName='" + tradeTypeName + '\'' +
                ", tradeTypeIcon='" + tradeTypeIcon + '\'' +
                ", amount='" + amount + '\'' +
                '}';
        }
    }

    /** 流水筛选条件类型值对 */
    public static class ConditionPOJO implements Serializable{
        /** 条件码 */
        private int conditionCode;
        /** 条件名称 */
        private String conditionName;

        /**
         * The numeric filter code; together with the name it decides equality.
         */
        public int getConditionCode() {
            return conditionCode;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionCode(int conditionCode) {
            this.conditionCode = conditionCode;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        @NonNull
        @Override public String toString() {
            return "ConditionPOJO{" +
                "conditionCode=" + conditionCode +
                ", conditionName='" + conditionName + '\'' +
                '}';
        }

        /**
         * Two conditions are equal only when they have the same runtime class, the same code, and
         * names that ObjectUtils.equal accepts as equal.
         */
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            // Rejects null and any other runtime class, subclasses included, before the cast
            // below.
            if (o == null || getClass() != o.getClass()) return false;
            ConditionPOJO that = (ConditionPOJO) o;
            // The int codes are compared first with ==, so the names are compared only when the
            // codes match.
            return conditionCode == that.conditionCode &&
                ObjectUtils.equal(conditionName, that.conditionName);
        }

        /**
         * Hashes the same two fields that equals compares, so equal conditions give equal hash
         * codes; the int code is boxed into the Object array.
         */
        @Override public int hashCode() {
            return ObjectUtils.hash(new Object[]{conditionCode, conditionName});
        }
    }
}
