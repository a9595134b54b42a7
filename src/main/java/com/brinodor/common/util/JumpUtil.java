/*
 * Turns a JumpPOJO into screen navigation. Its jump type string is matched to a PageEnum constant,
 * and each constant opens a screen through AppRouter, forwarding the statistics object. Depending
 * on the page, the jump data is passed on as a string or parsed into a numeric id, with -1 as the
 * failure value. Several pages first pass through checkLogin, which sends logged-out users to the
 * login screen and drops the requested jump. Invalid input is logged through LogUtil and otherwise
 * ignored.
 */
package com.brinodor.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.enums.PageEnum;
import com.brinodor.common.helper.UserSessionHelper;

public class JumpUtil {

    /**
     * A null context or jump returns silently. Several branches cast context to Activity, so
     * callers must pass an Activity to reach register, login or address creation, or any
     * login-gated page while logged out.
     */
    public static void jump(Context context, JumpPOJO jump, StatisticalData statistics) {
        LogUtil.debug("JumpUtil", "jump=" + jump);
        if (context == null || jump == null) {
            return;
        }
        // Jump types that do not match a constant name are logged and ignored, so the default
        // branch is reached only for constants with no case here.
        PageEnum page;
        // valueOf needs the exact constant name, case included: "PAGE_SEARCH" matches, while
        // "page_search" throws IllegalArgumentException. A null type throws NullPointerException,
        // and both exceptions end the jump.
        try {
            page = PageEnum.valueOf(jump.getJumpType());
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtil.warn("JumpUtil", "unknown jump type");
            return;
        }
        switch (page) {
            // The five tab-type pages all open the main page and differ only in the last argument,
            // 0 to 4 in this order.
            case PAGE_HOME:
                AppRouter.startMainPage(context, statistics, 0);
                break;
            case PAGE_CATEGORY:
                AppRouter.startMainPage(context, statistics, 1);
                break;
            case PAGE_SHOPPING_CART:
                AppRouter.startMainPage(context, statistics, 2);
                break;
            case PAGE_ORDER_LIST:
                AppRouter.startMainPage(context, statistics, 3);
                break;
            case PAGE_USER_CENTER:
                AppRouter.startMainPage(context, statistics, 4);
                break;
            case PAGE_BRAND_DETAIL:
            {
                String brandKey = jump.getJumpData();
                // A null or empty brand key skips navigation and only logs.
                if (!TextUtils.isEmpty(brandKey)) {
                    AppRouter.startBrandDetail(context, statistics, brandKey);
                }else{
                    LogUtil.warn("JumpUtil", "empty maskKey");
                }
                break;
            }
            // This type is accepted but opens nothing.
            case PAGE_CATEGORY_DETAIL:
                break;
            case PAGE_GOODS_LIST:
            {
                AppRouter.startGoodsList(context, statistics, null, jump.getJumpData(), jump.getTitle());
                break;
            }
            case PAGE_BRAND_LIST:
            {
                AppRouter.startAllBrand(context, null);
                break;
            }
            // Accepted, no navigation.
            case PAGE_CATEGORY_LIST:
                break;
            case PAGE_SEARCH:
            {
                AppRouter.startSearch(context, statistics);
                break;
            }
            // Accepted, no navigation.
            case PAGE_SETTLEMENT:
                break;
            case PAGE_REGISTER:
            {
                // The cast fails unless context is an Activity.
                AppRouter.startRegister((Activity) context, statistics);
                break;
            }
            case PAGE_LOGIN:
            {
                AppRouter.startLogin((Activity) context, statistics);
                break;
            }
            case PAGE_RESET_PASSWORD:
            {
                AppRouter.startPasswordReset(context, statistics);
                break;
            }
            case PAGE_SETTING:
            {
                AppRouter.startSetting(context, statistics);
                break;
            }
            case PAGE_MESSAGE:
            {
                // When logged out, checkLogin has already opened the login screen, so the jump
                // ends here without showing the message page.
                if (!checkLogin(context, statistics)) {
                    return;
                }
                AppRouter.startMessage(context, statistics);
                break;
            }
            case PAGE_ADDRESS_LIST:
            {
                if (!checkLogin(context, statistics)) {
                    return;
                }
                AppRouter.startAddressList(context, statistics);
                break;
            }
            case PAGE_ADDRESS_DETAIL:
            {
                if (!checkLogin(context, statistics)) {
                    return;
                }
                AppRouter.startAddressCreate((Activity) context, statistics);
                break;
            }
            case PAGE_ORDER_DETAIL:
            {
                if (!checkLogin(context, statistics)) {
                    return;
                }

                AppRouter.startOrderDetail(context, statistics, jump.getJumpData());
                break;
            }
            case PAGE_EXPRESS_DETAIL:
            {
                if (!checkLogin(context, statistics)) {
                    return;
                }

                AppRouter.startExpressDetail(context, statistics, jump.getJumpData());
                break;
            }
            case PAGE_GOODS_DETAIL:
            {
                // -1 is the default handed to ParseUtils.parseLong. A result of -1 is treated as
                // invalid and only logs a warning, so an id of -1 can never be opened.
                long goodsId = ParseUtils.parseLong(jump.getJumpData(), -1L);
                if (goodsId != -1) {
                    AppRouter.startGoodsDetail(context, statistics, goodsId);
                }else {
                    LogUtil.warn("JumpUtil", "invalid goodsId");
                }
                break;
            }
            case PAGE_MY_COUPON:
            {
                if (!checkLogin(context, statistics)) {
                    return;
                }

                AppRouter.startMyCoupon(context, statistics);
                break;
            }
            case PAGE_COUPON_LIST:
            {
                if (!checkLogin(context, statistics)) {
                    return;
                }

                // Login is checked before the id is parsed, so a logged-out user is sent to login
                // even when the id is invalid.
                long itemId = ParseUtils.parseLong(jump.getJumpData(), -1L);
                if (itemId != -1) {
                    AppRouter.startReceiveCoupon(context, statistics, itemId);
                }else {
                    LogUtil.warn("JumpUtil", "invalid itemId");
                }
                break;
            }
            // Accepted, no navigation.
            case PAGE_ACTIVE_LIST:
                break;
            case PAGE_ACTIVE_DETAIL:
            {
                long actId = ParseUtils.parseLong(jump.getJumpData(), -1L);
                if (actId != -1) {
                    AppRouter.startActiveDetail(context, statistics, actId);
                }else{
                    LogUtil.warn("JumpUtil", "invalid actId");
                }
                break;
            }
            case PAGE_WEB:
            {
                AppRouter.startWeb(context, statistics, jump.getJumpData());
                break;
            }
            case PAGE_USING_HELP:
            {
                AppRouter.startUsingHelp(context, statistics);
                break;
            }
            case PAGE_RECEIPT_SUCCESS:
            {
                if (!checkLogin(context, statistics)) {
                    return;
                }

                AppRouter.startReceipt(context, statistics);
                break;
            }
            default:
                LogUtil.warn("JumpUtil", "unknown jump type");
                break;
        }
    }

    /**
     * Returns the session state. When logged out it also opens the login screen, casting context
     * to Activity, so a false result means navigation has already happened.
     */
    private static boolean checkLogin(Context context, StatisticalData data) {
        boolean isLogin = UserSessionHelper.isLoggedIn();
        if (!isLogin) {
            AppRouter.startLogin((Activity) context, data);
        }
        return isLogin;
    }

}
