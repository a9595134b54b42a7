/*
 * Runs the account screens the way a user would, by typing into fields and tapping buttons. Each
 * outcome is read from the toast the tap brings, from whether the screen finished and from the
 * stored session. SMS codes come from ShopServer.lastCode after a send, so registration and resets
 * use the code the server actually issued. toastAfter and sendCode wait for a visible change (a
 * new toast or a new button label) before reading, so a slow server answer is not read too early.
 * payPasswordIs asks the server whether a plain password is the current pay password.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.event.LoginNotifyEvent;
import com.brinodor.common.event.Message;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.EncryptUtil;
import com.brinodor.stub.ShopServer;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.LoginActivity;
import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.activity.PasswordResetActivity;
import com.mivonor.brinodor.activity.PayPasswordForgetActivity;
import com.mivonor.brinodor.activity.PayPasswordResetActivity;
import com.mivonor.brinodor.activity.PayPasswordSetActivity;
import com.mivonor.brinodor.activity.RegisterActivity;
import com.mivonor.brinodor.activity.SettingActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: register, sign in, reset the login password, set / change / reset the pay password. */
public class UserTest extends AppTestBase {
    /**
     * A phone that starts out unregistered, used both for registration and for the new users the
     * tests sign in.
     */
    private static final String NEW_PHONE = "13911112222";

    /** Jobs 36 + 42: the sign-in screen's register button, an SMS-code registration, then signing in with it. */
    @Test
    public void registerThenSignIn() throws Exception {
        Activity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // With both fields empty the phone is checked first; once a phone is typed, the password
        // check fires.
        assertEquals("请输入手机号", toastAfter(root(login), R.id.login_submit));
        type(root(login), R.id.login_phone, NEW_PHONE);
        assertEquals("请输入密码", toastAfter(root(login), R.id.login_submit));

        click(root(login), R.id.login_register);
        // Peeking leaves the request queued, and its request code and intent are needed later to
        // deliver the register screen's result.
        ShadowActivity.IntentForResult request = shadowOf(login).peekNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        Activity register = openNext(login);
        fillRegister(register, NEW_PHONE, "abc123", "abc123");
        // The registration goes through the server with a real SMS code; on success the screen
        // closes with RESULT_OK.
        assertEquals("注册成功", toastAfter(root(register), R.id.register_submit));
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Passing the register screen's result back to the sign-in screen fills in the new phone,
        // but does not sign in.
        shadowOf(login).receiveResult(request.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals(NEW_PHONE, text(root(login), R.id.login_phone));
        assertFalse(UserSessionHelper.isLoggedIn());

        List<Object> events = new ArrayList<>();
        // Subscribes to code 2 on the event bus before signing in and disposes the subscription
        // after, so only events raised by this sign-in are collected.
        Disposable watch = RxEventBus.getInstance().<Object>filterByCode(2).subscribe((Message<Object> m) -> events.add(m.getValue()));
        type(root(login), R.id.login_password, "abc123");
        click(root(login), R.id.login_submit);
        // The sign-in waits on a server answer, so the test waits until the screen finishes before
        // checking the session.
        waitUntil(login::isFinishing);
        watch.dispose();
        assertTrue(UserSessionHelper.isLoggedIn());
        assertEquals(NEW_PHONE, UserSessionHelper.getUserInfo().getPhone());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(1, events.size());
        // Exactly one event arrives, and it carries a non-zero status.
        assertNotEquals(0, ((LoginNotifyEvent) events.get(0)).getStatus());
    }

    /** The field checks of ValidationUtil, in the order the register screen runs them. */
    @Test
    public void registerFieldRules() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(root(register), R.id.register_phone, "   ");
        // A phone made only of spaces counts as empty for the send-code button.
        assertEquals("手机号不能为空", toastAfter(root(register), R.id.register_verify_code_send));

        // Each row types one value into its field, replacing the old value, then submits. The
        // toast shows the first check still failing, so the rows trace the check order: a 10-digit
        // phone is malformed, a 3-digit code is malformed while 4 digits pass, and a 5-character
        // password fails while 6 pass.
        String[][] steps = {
                // field, value typed, toast of the next submit
                {"phone", "", "请输入手机号"},
                {"phone", "1391111222", "手机号格式不正确"},
                {"phone", NEW_PHONE, "请输入验证码"},
                {"code", "123", "验证码格式不正确"},
                {"code", "1234", "请输入密码"},
                {"password", "12345", "密码不正确"},
                {"password", "123456", "请输入确认密码"},
                {"confirm", "123465", "两次密码不一致"},
        };
        Map<String, Integer> fields = new HashMap<>();
        fields.put("phone", R.id.register_phone);
        fields.put("code", R.id.register_verify_code);
        fields.put("password", R.id.register_new_password);
        fields.put("confirm", R.id.register_confirm_password);
        for (String[] step : steps) {
            type(root(register), fields.get(step[0]), step[1]);
            // The typed value is the assertion message, so a failure names the row that broke.
            assertEquals(step[1], step[2], toastAfter(root(register), R.id.register_submit));
        }
        // Every check passed the last values but the confirmation: nothing reached the server.
        assertFalse(register.isFinishing());
    }

    /** Server refusals on the register screen: a registered phone's code request, then a wrong code. */
    @Test
    public void registerServerRefusals() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(root(register), R.id.register_phone, DEMO_PHONE);
        // The server refuses to send a code to a registered phone, and the button returns straight
        // to its retry label.
        assertEquals("该手机号已注册", toastAfter(root(register), R.id.register_verify_code_send));
        assertEquals("重新获取", text(root(register), R.id.register_verify_code_send));

        // No countdown was started, so a code for another phone can be asked for at once.
        type(root(register), R.id.register_phone, NEW_PHONE);
        assertNotNull(sendCode(root(register), R.id.register_verify_code_send, NEW_PHONE));

        // Every local check passes with these values, so the refusal comes from the server's code
        // check.
        type(root(register), R.id.register_verify_code, "0000000");
        type(root(register), R.id.register_new_password, "abc123");
        type(root(register), R.id.register_confirm_password, "abc123");
        assertEquals("验证码错误", toastAfter(root(register), R.id.register_submit));
        assertFalse(register.isFinishing());
    }

    /** While the 60 s countdown runs a second tap sends no new code; after it, one can be sent again. */
    @Test
    public void verifyCodeCountdownIgnoresSecondSend() throws Exception {
        Activity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(root(register), R.id.register_phone, NEW_PHONE);
        String first = sendCode(root(register), R.id.register_verify_code_send, NEW_PHONE);
        // The label's countdown suffix shows that the 60 s countdown has started.
        assertTrue(text(root(register), R.id.register_verify_code_send).endsWith("秒后重新获取"));

        // A tap during the countdown leaves the server's last issued code unchanged.
        click(root(register), R.id.register_verify_code_send);
        assertEquals(first, ShopServer.lastCode(NEW_PHONE));

        // Idling the main looper for 60 s runs the countdown out; a fresh code can then be sent
        // and registration succeeds with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(root(register), R.id.register_verify_code_send));
        type(root(register), R.id.register_verify_code, sendCode(root(register), R.id.register_verify_code_send, NEW_PHONE));
        type(root(register), R.id.register_new_password, "abc123");
        type(root(register), R.id.register_confirm_password, "abc123");
        assertEquals("注册成功", toastAfter(root(register), R.id.register_submit));
    }

    /** Job 37: Settings → reset the login password by SMS; the session ends and only the new password signs in. */
    @Test
    public void resetLoginPassword() throws Exception {
        signIn();
        Activity setting = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        click(root(setting), R.id.setting_change_account_password);
        Activity reset = openNext(setting);
        assertTrue(reset instanceof PasswordResetActivity);
        // Tapping send before any phone is typed is refused on the device.
        assertEquals("手机号不能为空", toastAfter(root(reset), R.id.reset_verification_send));

        type(root(reset), R.id.reset_phone, DEMO_PHONE);
        type(root(reset), R.id.reset_verification_code, sendCode(root(reset), R.id.reset_verification_send, DEMO_PHONE));
        type(root(reset), R.id.reset_new_password, "654321");
        type(root(reset), R.id.reset_confirm_password, "654321");
        // A successful reset also ends the current session.
        assertEquals("修改成功，请重新登陆", toastAfter(root(reset), R.id.reset_submit));
        assertFalse(UserSessionHelper.isLoggedIn());

        Activity login = openNext(reset);
        assertTrue(login instanceof LoginActivity);
        // Besides the sign-in screen, the reset screen also started MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        type(root(login), R.id.login_phone, DEMO_PHONE);
        type(root(login), R.id.login_password, DEMO_PASSWORD);
        // The old demo password is now refused, and only the new one signs in.
        assertEquals("手机号或密码错误", toastAfter(root(login), R.id.login_submit));
        assertFalse(UserSessionHelper.isLoggedIn());
        type(root(login), R.id.login_password, "654321");
        click(root(login), R.id.login_submit);
        waitUntil(login::isFinishing);
        assertTrue(UserSessionHelper.isLoggedIn());
    }

    /** Job 38: a new user without a pay password sets one from Settings; the row then opens the change screen. */
    @Test
    public void setPayPasswordForNewUser() throws Exception {
        // A freshly registered user starts without a pay password, so the settings row opens the
        // set screen.
        signInNewUser(NEW_PHONE);
        assertFalse(UserSessionHelper.hasPayPassword());
        Activity setting = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        click(root(setting), R.id.setting_change_pay_password);
        Activity set = openNext(setting);
        assertTrue(set instanceof PayPasswordSetActivity);
        type(root(set), R.id.password, "24681");
        // Five digits are refused; six matching digits are accepted.
        assertEquals("密码不正确", toastAfter(root(set), R.id.submit));

        type(root(set), R.id.password, "246810");
        type(root(set), R.id.password_confirm, "246810");
        assertEquals("设置支付密码成功", toastAfter(root(set), R.id.submit));
        assertTrue(set.isFinishing());
        // Success updates the flag in the stored session, and the server accepts the new password.
        assertTrue(UserSessionHelper.hasPayPassword());
        assertTrue(payPasswordIs("246810"));

        // With the flag now set, the same row starts the change screen instead of the set screen.
        click(root(setting), R.id.setting_change_pay_password);
        assertEquals(PayPasswordResetActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 39: change the pay password; the server checks the old one. */
    @Test
    public void changePayPassword() throws Exception {
        signIn();
        Activity setting = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        click(root(setting), R.id.setting_change_pay_password);
        Activity change = openNext(setting);
        assertTrue(change instanceof PayPasswordResetActivity);
        type(root(change), R.id.ori_password, "111111");
        type(root(change), R.id.new_password, "654321");
        type(root(change), R.id.confirm_password, "654312");
        // The mismatch between the new password and its confirmation is caught before the old
        // password is checked.
        assertEquals("两次密码不一致", toastAfter(root(change), R.id.submit));

        type(root(change), R.id.confirm_password, "654321");
        // The server refuses the wrong old password, and the screen stays open for another try.
        assertEquals("原支付密码错误", toastAfter(root(change), R.id.submit));
        assertFalse(change.isFinishing());

        // 123456 is the demo account's pay password, the same one PaymentTest pays with.
        type(root(change), R.id.ori_password, "123456");
        assertEquals("重置密码成功", toastAfter(root(change), R.id.submit));
        assertTrue(change.isFinishing());
        assertTrue(payPasswordIs("654321"));
        assertFalse(payPasswordIs("123456"));
    }

    /** Job 40: reset a forgotten pay password with an SMS code sent to the account's phone. */
    @Test
    public void resetForgottenPayPassword() throws Exception {
        signIn();
        Activity forget = open(PayPasswordForgetActivity.class, new Intent(app, PayPasswordForgetActivity.class));
        // The phone is filled in from the signed-in account rather than typed.
        assertEquals(DEMO_PHONE, text(root(forget), R.id.phone));
        type(root(forget), R.id.new_password, "135790");
        type(root(forget), R.id.confirm_password, "135790");
        // Matching passwords are not enough; a code is also required.
        assertEquals("请输入验证码", toastAfter(root(forget), R.id.submit));

        String code = sendCode(root(forget), R.id.verification_send, DEMO_PHONE);
        // Picks whichever of two codes differs from the real one, so the code typed here is always
        // wrong.
        type(root(forget), R.id.verification_code, "000000".equals(code) ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(root(forget), R.id.submit));

        type(root(forget), R.id.verification_code, code);
        // The real code then resets the password, and the server accepts the new one.
        assertEquals("重置密码成功", toastAfter(root(forget), R.id.submit));
        assertTrue(forget.isFinishing());
        assertTrue(payPasswordIs("135790"));
    }

    private static void fillRegister(Activity register, String phone, String password, String confirm) throws Exception {
        type(root(register), R.id.register_phone, phone);
        // Sends a code to the given phone and types the code the server issued, so the
        // registration passes its code check.
        type(root(register), R.id.register_verify_code, sendCode(root(register), R.id.register_verify_code_send, phone));
        type(root(register), R.id.register_new_password, password);
        type(root(register), R.id.register_confirm_password, confirm);
    }

    /** Taps the view and returns the toast it brings (waits for a network answer). */
    private static String toastAfter(View root, int id) throws Exception {
        // Counts toasts before the tap, so a new toast is still noticed even when its text matches
        // the previous one.
        int before = ShadowToast.shownToastCount();
        click(root, id);
        waitUntil(() -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    /** Taps a send-code button, waits for the server's answer (the label changes) and returns the SMS code. */
    private static String sendCode(View root, int button, String phone) throws Exception {
        String before = text(root, button);
        click(root, button);
        // The label changing is the sign that the server has answered; the code is then read from
        // ShopServer for that phone.
        waitUntil(() -> !text(root, button).equals(before));
        return ShopServer.lastCode(phone);
    }

    /** Whether the server takes the plain password, encrypted as the app sends it, as the current pay password. */
    private static boolean payPasswordIs(String plain) {
        Map<String, Object> params = new HashMap<>();
        // The same encrypted value goes as both old and new password, so a match leaves the pay
        // password as it was.
        params.put("oriPayPassword", EncryptUtil.encrypt(plain));
        params.put("payPassword", EncryptUtil.encrypt(plain));
        params.put("type", 1);
        GsonResult<String> result = ApiClient.getService()
                .submitForm(ApiClient.buildRequest("user.updatePayPassword", params, null)).toBlocking().first();
        // Only a result code of "0" counts as the server accepting the old password.
        return "0".equals(result.getCode());
    }
}
