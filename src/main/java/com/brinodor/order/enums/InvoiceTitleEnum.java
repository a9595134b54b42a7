/*
 * Maps invoice title codes to display labels. Code 0 carries an empty label and is what
 * valueOf(int) returns for any code it does not match.
 */
package com.brinodor.order.enums;

public enum InvoiceTitleEnum {
    INVOICE_TITLE_0(0, ""),
    INVOICE_TITLE_1(1, "个人"),
    INVOICE_TITLE_2(2, "单位");

    private int mTitleType;
    private String mTitleString;

    InvoiceTitleEnum(int titleType, String titleString) {
        mTitleType = titleType;
        mTitleString = titleString;
    }

    /**
     * Output follows the input order one for one. For example, {INVOICE_TITLE_2, INVOICE_TITLE_1}
     * gives the code-2 label first. A null array throws.
     */
    public static String[] getInvoiceTitleString(InvoiceTitleEnum[] titleType) {
        String[] titleStrings = new String[titleType.length];
        for (int i = 0; i < titleType.length; i++) {
            titleStrings[i] = titleType[i].getTitleString();
        }

        return titleStrings;
    }

    /**
     * Overloads the built-in valueOf(String). Any code other than 1 or 2, such as 0, 3 or -1,
     * yields INVOICE_TITLE_0.
     */
    public static InvoiceTitleEnum valueOf(int type) {
        switch (type) {
            case 1:
                return INVOICE_TITLE_1;
            case 2:
                return INVOICE_TITLE_2;
            default:
                return INVOICE_TITLE_0;
        }
    }

    public String getTitleString() {
        return mTitleString;
    }

    public int getTitleType() {
        return mTitleType;
    }
}
