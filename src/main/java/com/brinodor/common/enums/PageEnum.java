/*
 * Enumerates the page types used for page tracking events. Each constant carries a display name
 * and a page number. valueOf(int) turns a stored or received number back into a constant through
 * an explicit switch. The numbers in that switch are written separately from the constructor
 * arguments, so adding a page means updating both places. Numbers outside 1 to 30 resolve to
 * PAGE_UNKNOWN.
 */
package com.brinodor.common.enums;

/**
 * 功能描述：页面类型。
 * <p>
 * <p>
 * 页面埋点时的页面枚举
 */
public enum PageEnum {

    /**
     * Page numbers run from 0 to 30 without gaps. Each switch case in valueOf must match exactly
     * one constant's number.
     */
    PAGE_UNKNOWN("未知", 0),
    PAGE_HOME("首页", 1),
    PAGE_CATEGORY("分类", 2),
    PAGE_SHOPPING_CART("购物车", 3),
    PAGE_ORDER_LIST("订单列表", 4),
    PAGE_USER_CENTER("个人中心", 5),

    PAGE_GOODS_DETAIL("商品详情页", 6),
    PAGE_BRAND_DETAIL("品牌详情页", 7),

    PAGE_SEARCH("搜索页", 8),
    PAGE_GOODS_LIST("商品瀑布流", 9),
    PAGE_SETTLEMENT("结算页", 10),

    PAGE_ADDRESS_LIST("地址列表页", 11),
    PAGE_ADDRESS_DETAIL("地址详情页", 12),

    PAGE_ORDER_DETAIL("订单详情页", 13),
    PAGE_EXPRESS_DETAIL("物流详情页", 14),

    PAGE_RECEIPT_SUCCESS("收货成功页", 15),

    PAGE_SETTING("设置页", 16),
    PAGE_USER_INFO("用户信息页", 17),
    PAGE_RESET_PASSWORD("重置密码页", 18),
    PAGE_LOGIN("登录页", 19),
    PAGE_REGISTER("注册页", 20),
    PAGE_MY_COUPON("我的优惠券页", 21),
    PAGE_USING_HELP("使用帮助页", 22),

    PAGE_MESSAGE("消息页", 23),
    PAGE_WEB("网页", 24),
    PAGE_ACTIVE_LIST("活动列表", 25),
    PAGE_ACTIVE_DETAIL("活动详情", 26),
    PAGE_CATEGORY_LIST("类目列表", 27),
    PAGE_CATEGORY_DETAIL("类目详情", 28),
    PAGE_BRAND_LIST("品牌列表", 29),
    PAGE_COUPON_LIST("优惠券列表", 30);

    /**
     * Both fields can change through the setters. Enum constants are process-wide singletons, so a
     * change made by one caller is seen by every other user of that constant.
     */
    private String mPageName;
    private int mPageNumber;

    /**
     * Looks up by the page number, not by the Java constant name. The cases are literal ints, so
     * the lookup does not follow values changed through setPageNumber. Example: 8 returns
     * PAGE_SEARCH, while 0 and 31 both return PAGE_UNKNOWN.
     */
    public static PageEnum valueOf(int code) {
        switch (code) {
            case 1:
                return PAGE_HOME;
            case 2:
                return PAGE_CATEGORY;
            case 3:
                return PAGE_SHOPPING_CART;
            case 4:
                return PAGE_ORDER_LIST;
            case 5:
                return PAGE_USER_CENTER;
            case 6:
                return PAGE_GOODS_DETAIL;
            case 7:
                return PAGE_BRAND_DETAIL;
            case 8:
                return PAGE_SEARCH;
            case 9:
                return PAGE_GOODS_LIST;
            case 10:
                return PAGE_SETTLEMENT;
            case 11:
                return PAGE_ADDRESS_LIST;
            case 12:
                return PAGE_ADDRESS_DETAIL;
            case 13:
                return PAGE_ORDER_DETAIL;
            case 14:
                return PAGE_EXPRESS_DETAIL;
            case 15:
                return PAGE_RECEIPT_SUCCESS;
            case 16:
                return PAGE_SETTING;
            case 17:
                return PAGE_USER_INFO;
            case 18:
                return PAGE_RESET_PASSWORD;
            case 19:
                return PAGE_LOGIN;
            case 20:
                return PAGE_REGISTER;
            case 21:
                return PAGE_MY_COUPON;
            case 22:
                return PAGE_USING_HELP;
            case 23:
            	return PAGE_MESSAGE;
            case 24:
                return PAGE_WEB;
            case 25:
                return PAGE_ACTIVE_LIST;
            case 26:
                return PAGE_ACTIVE_DETAIL;
            case 27:
                return PAGE_CATEGORY_LIST;
            case 28:
                return PAGE_CATEGORY_DETAIL;
            case 29:
                return PAGE_BRAND_LIST;
            case 30:
                return PAGE_COUPON_LIST;
                // Covers 0, negative numbers and anything above 30.
                default:
		                return PAGE_UNKNOWN;
        }
    }

    PageEnum(String mPageName, int mPageNumber) {
        this.mPageName = mPageName;
        this.mPageNumber = mPageNumber;
    }

    public String getPageName() {
        return mPageName;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageName(String mPageName) {
        this.mPageName = mPageName;
    }

    /**
     * Changing the number here does not change what valueOf returns for either the old number or
     * the new one.
     */
    public void setPageNumber(int mPageNumber) {
        this.mPageNumber = mPageNumber;
    }
}
