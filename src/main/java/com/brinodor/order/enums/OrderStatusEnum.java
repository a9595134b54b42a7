/*
 * Maps numeric order status codes to display names, with ORDER_ALL as the catch-all status
 * returned for any code that is not listed.
 */
package com.brinodor.order.enums;

public enum OrderStatusEnum {

    // 0 :全部, 1 :待付款, 100 :待发货, 200 :待收货, 300 :已完成, 700 :已关闭
    ORDER_ALL(0, "所有"),
    ORDER_WAIT_PAY(1, "待付款"),
    ORDER_WAIT_SEND(100, "待发货"),
    ORDER_WAIT_RECEIPT(200, "待收货"),
    ORDER_FINISH(300, "已完成"),
    ORDER_CLOSED(700, "已关闭");

    /**
     * The codes are sparse, so ordinal() matches the code only for the first two constants.
     * ORDER_WAIT_SEND has ordinal 2 but code 100, so use getOrderStatus for the code.
     */
    private int mOrderStatus;
    private String mOrderStatusName;

    OrderStatusEnum(int orderStatus, String orderStatusName) {
        mOrderStatus = orderStatus;
        mOrderStatusName = orderStatusName;
    }

    /**
     * Code 0 and any unlisted code, for example 400, both map to ORDER_ALL. An unknown status
     * therefore reads as the all-orders entry.
     */
    public static OrderStatusEnum valueOf(int orderStatus) {
        switch (orderStatus) {
            case 1:
                return ORDER_WAIT_PAY;
            case 100:
                return ORDER_WAIT_SEND;
            case 200:
                return ORDER_WAIT_RECEIPT;
            case 300:
                return ORDER_FINISH;
            case 700:
                return ORDER_CLOSED;
            default:
                return ORDER_ALL;
        }
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public String getOrderStatusName() {
        return mOrderStatusName;
    }
}
