/*
 * Maps invoice type codes to display labels. Code 0 has an empty label and is the fallback for
 * unmatched codes in valueOf(int).
 */
package com.brinodor.order.enums;

public enum InvoiceTypeEnum {

    INVOICE_TYPE_0(0, ""),
    INVOICE_TYPE_1(1, "普通发票"),
    INVOICE_TYPE_2(2, "专用发票");

    private int mType;
    private String mTypeString;

    InvoiceTypeEnum(int type, String typeString) {
        mType = type;
        mTypeString = typeString;
    }

    /**
     * Labels come back in the order of the given array, for example values() gives the code 0, 1
     * and 2 labels in that order. A null array throws.
     */
    public static String[] getInvoiceTypeString(InvoiceTypeEnum[] type) {
        String[] typeStrings = new String[type.length];
        for (int i  = 0; i < type.length; i++) {
            typeStrings[i] = type[i].getTypeString();
        }

        return typeStrings;
    }

    /**
     * Overloads the built-in valueOf(String). Codes other than 1 and 2 all fall to INVOICE_TYPE_0.
     */
    public static InvoiceTypeEnum valueOf(int type) {
        switch (type) {
            case 1:
                return INVOICE_TYPE_1;
            case 2:
                return INVOICE_TYPE_2;
            default:
                return INVOICE_TYPE_0;
        }
    }

    public int getType() {
        return mType;
    }

    public String getTypeString() {
        return mTypeString;
    }
}
