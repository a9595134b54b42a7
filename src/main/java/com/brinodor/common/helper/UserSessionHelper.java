/*
 * Persists the login session in PreferenceStore: the token and the full user object sit under
 * separate keys, written together by saveSession and removed together by clearSession. Login state
 * is judged from the token alone, while the pay-password and balance lookups read the stored user
 * object.
 */
package com.brinodor.common.helper;

import android.text.TextUtils;

import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.bean.UserInfoPOJO;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.util.PreferenceStore;

public class UserSessionHelper {

    /* 清楚用户信息 */
    public static void clearSession() {
        PreferenceStore.remove("pre_user_token");
        PreferenceStore.remove("pre_user_info");
    }

    /* 保存用户信息 */
    public static void saveSession(UserInfoPOJO userInfo) {
        // A null user leaves any stored session untouched.
        if (userInfo != null) {
            PreferenceStore.putString("pre_user_token", userInfo.getToken());
            PreferenceStore.putObject("pre_user_info", userInfo);
        }
    }

    /* 获取Token */
    public static String getToken() {
        return PreferenceStore.getString("pre_user_token", null);
    }

    /* 获取用户信息 */
    public static UserInfoPOJO getUserInfo() {
        return PreferenceStore.getObject("pre_user_info", UserInfoPOJO.class);
    }

    /* 用户是否登录 */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    //是否设置支付密码
    public static boolean hasPayPassword() {
        UserInfoPOJO userInfo = getUserInfo();
        return userInfo != null && ParseUtils.toBoolean(userInfo.getSetPayPassword());
    }

    /* 获取用户余额 */
    public static String getBalance() {
        UserInfoPOJO userInfo = getUserInfo();
        // Falls back to the string "0" when no user info is stored.
        return userInfo == null ? "0" : userInfo.getBalance();
    }

    public static StaticResourceInfoPOJO getStaticResources() {
        StaticResourceInfoPOJO response = PreferenceStore.getObject("StaticResource", StaticResourceInfoPOJO.class);
        // When nothing is stored, a fresh object with an empty resources bean is returned, so
        // callers get a non-null value with non-null resources.
        if (response == null) {
            response = new StaticResourceInfoPOJO();
            response.setResources(new StaticResourceInfoPOJO.ResourcesBean());
        }
        return response;
    }

}
