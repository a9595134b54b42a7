/*
 * Maps payment type codes to the supported payment methods and their display names. The known
 * codes are not contiguous: only 1, 2 and 6 are recognised. valueOf returns PAYMENT_UNKNOWN for
 * every other value, including 0 and 3 to 5.
 */
package com.brinodor.common.enums;

/**
 * 功能描述：支付方式的类型
 */
@SuppressWarnings("EmptyMethod")
public enum PaymentTypeEnum {
    PAYMENT_UNKNOWN(0, "未知支付类型"),
    PAYMENT_ZFB(1, "支付宝支付"),
    PAYMENT_WX(2, "微信支付"),
    PAYMENT_YE(6, "余额支付");

    private int typeCode;
    private String typeName;

    PaymentTypeEnum(int typeCode, String typeName) {
        this.typeCode = typeCode;
        this.typeName = typeName;
    }

    public static PaymentTypeEnum valueOf(int paymentType) {
        switch (paymentType) {
            case 1:
                return PAYMENT_ZFB;
            case 2:
                return PAYMENT_WX;
            case 6:
                return PAYMENT_YE;

        }
        return PAYMENT_UNKNOWN;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }
}
