/*
 * Checks login and registration input and shows a toast describing the problem found. Each method
 * returns true when the input is invalid and false when it passes, and no toast is shown for valid
 * input.
 */
package com.mivonor.brinodor.utils;

import android.text.TextUtils;

import com.brinodor.common.util.ToastUtil;

public class ValidationUtil {
    /**
     * 验证手机号是否合法
     *
     * @param phone 手机号
     * @return 是否不合法
     */
    public static boolean validatePhone(String phone) {
        String tips = "";
        if (TextUtils.isEmpty(phone)) {
            tips = "请输入手机号";
        } else {
            // Exactly 11 characters passes; the characters themselves are not inspected.
            if (phone.length() == 11) {
                return false;
            } else {
                tips = "手机号格式不正确";
            }
        }
        ToastUtil.showToast(tips);
        return true;
    }

    /**
     * 验证确认密码是否合法
     *
     * @param password        密码
     * @param confirmPassword 确认密码
     * @return 是否不合法
     */
    public static boolean validateConfirmPassword(String password, String confirmPassword) {
        String tips = "";
        if (TextUtils.isEmpty(confirmPassword)) {
            tips = "请输入确认密码";
        } else {
            // equals is called on the non-empty confirmPassword, so a null password fails the
            // comparison instead of throwing.
            if (confirmPassword.equals(password)) {
                return false;
            } else {
                tips = "两次密码不一致";
            }
        }
        ToastUtil.showToast(tips);
        return true;
    }

    /**
     * 验证验证码是否合法
     *
     * @param code 验证码
     * @return 是否不合法
     */
    public static boolean validateCode(String code) {
        String tips = "";
        if (TextUtils.isEmpty(code)) {
            tips = "请输入验证码";
        } else {
            // Any code of 4 or more characters passes; shorter codes get the format message.
            if (code.length() >= 4) {
                return false;
            } else {
                tips = "验证码格式不正确";
            }
        }
        ToastUtil.showToast(tips);
        return true;
    }

    /**
     * 验证密码是否合法
     *
     * @param password 密码
     * @return 是否不合法
     */
    public static boolean validatePassword(String password) {
        String tips = "";
        if (TextUtils.isEmpty(password)) {
            tips = "请输入密码";
        } else {
            // The rule is a minimum length of 6: "abc12" is rejected and "abc123" passes.
            if (password.length() >= 6) {
                return false;
            } else {
                tips = "密码不正确";
            }
        }
        ToastUtil.showToast(tips);
        return true;
    }
}
