/*
 * Reads the three entries of an Alipay result map into read-only fields. Unlike the beans, it is
 * not Serializable.
 */
package com.brinodor.common.bean;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the map that PayTask.payV2 returns. resultStatus "9000"
 * means paid and "6001" cancelled by the user; the keys missing from the map stay null.
 */
public class PayResult {

    private String resultStatus;

    private String result;

    private String memo;

    /**
     * A null map leaves all three fields null, the same as a map without those keys.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Map.get returns null for an absent key, so a partial map gives partly null fields
        // without throwing.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @NonNull
    @Override
    public String toString() {
        return "PayResult{" +
                "resultStatus='" + resultStatus + '\'' +
                ", result='" + result + '\'' +
                ", memo='" + memo + '\'' +
                '}';
    }
}
