/*
 * Base class for the Robolectric tests. Before each test it replaces the stub shop server and
 * points the API client at it. It also resets the static state that would leak between tests:
 * ARouter's context, click debounce, the user session, Glide and the event bus. The helpers drive
 * the main looper by hand: settle and waitUntil let background network answers land, while open,
 * tap and click combine a UI step with a settle. Setup calls such as signIn, signInNewUser and
 * addToCart call the API synchronously, in the same way the app's screens do.
 */
package com.mivonor.brinodor.host;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.bean.UserInfoPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.stub.ShopServer;
import com.bumptech.glide.Glide;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub shop server for the sandbox, points the app's base URL at it and gives the
 * tests the few steps every job needs: wait for network answers, open a screen, sign in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    /**
     * Shared by all tests in the JVM and replaced in startHost, so server() returns the current
     * test's server.
     */
    private static ShopServer server;

    protected Application app;

    @Before
    public void startHost() throws Exception {
        // A fresh store for every test: the jobs change what the server holds.
        if (server != null) {
            server.stop();
        }
        server = ShopServer.start(0);
        // Both the system property and ApiClient get the new URL, so code reading either one
        // reaches this server.
        System.setProperty("brinodor.baseUrl", server.baseUrl());
        ApiClient.setBaseUrl(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps its context in a static field that outlives the application of a test.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The static field is null, because it belongs to the class and not to an instance.
        context.set(null, app);
        // Click debounces keep static state across tests while the clock restarts at 100 ms: a
        // last click of the previous test can make the first clicks of the next one "too soon".
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // ButterKnife's static flag that lets clicks through is set back to true, so a flag left
        // false at the end of a previous test cannot swallow the first click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Every test starts signed out.
        UserSessionHelper.clearSession();
        // Glide's singleton holds the first test's (since deleted) cache directory.
        Glide.tearDown();
        // The app-wide event bus would still deliver to the screens of earlier tests, which are
        // never destroyed (and whose image loads go to the Glide just torn down).
        Field bus = RxEventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static ShopServer server() {
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive from the io thread). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first, so a condition already met after the pending tasks run returns at once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            // Fails the test with "timed out" once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Lets pending network answers arrive: idles the main looper for a while. */
    protected static void settle() throws Exception {
        // About 30 rounds of 10 ms, roughly 300 ms of real time, let io threads post their answers
        // to the main looper.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume until it is visible, before
        // the network settle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Opens the screen that the app's last startActivity asked for. */
    protected static Activity openNext(Activity from) throws Exception {
        // The started intent is taken from the activity's queue, and the test fails if there is
        // none.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return openIntent(next);
    }

    @SuppressWarnings("unchecked")
    protected static Activity openIntent(Intent next) throws Exception {
        // Needs an explicit component, because the class is loaded by its name.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return open(type, next);
    }

    /** Signs the demo user in the way the sign-in screen does: user.login, then saveSession. */
    protected static UserInfoPOJO signIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("userPhone", DEMO_PHONE);
        params.put("password", DEMO_PASSWORD);
        GsonResult<UserInfoPOJO> result = ApiClient.getService()
                .getUserAccount(ApiClient.buildRequest("user.login", params, null)).toBlocking().first();
        // Stores the returned user the way the app does after a login.
        UserSessionHelper.saveSession(result.getData());
        return result.getData();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) throws Exception {
        View view = root.findViewById(id);
        assertTrue("no view " + id, view != null);
        // Fails with the id when the view is missing. The tap includes the debounce wait, and a
        // second settle follows.
        tap(view);
        settle();
    }

    /** Clicks as a user would: the app ignores a click that follows another within half a second. */
    protected static void tap(View view) throws Exception {
        // Advancing the looper clock by 600 ms puts the click past the half-second debounce
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void go(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /** Registers a new user (no address, no pay password, no balance) as the register screen does, then signs in. */
    protected static UserInfoPOJO signInNewUser(String phone) {
        Map<String, Object> params = new HashMap<>();
        params.put("userPhone", phone);
        // The same params map is reused and cleared between calls, so each request carries only
        // its own keys.
        params.put("verifyCodeBizType", 1);
        ApiClient.getService().submitForm(ApiClient.buildRequest("user.verifyCode", params, null)).toBlocking().first();
        params.clear();
        params.put("userPhone", phone);
        params.put("password", DEMO_PASSWORD);
        // The code is read from the stub server instead of being received by SMS.
        params.put("verifyCode", ShopServer.lastCode(phone));
        ApiClient.getService().submitForm(ApiClient.buildRequest("user.register", params, null)).toBlocking().first();
        // The login reuses the phone and password left in the map.
        params.remove("verifyCode");
        GsonResult<UserInfoPOJO> result = ApiClient.getService()
                .getUserAccount(ApiClient.buildRequest("user.login", params, null)).toBlocking().first();
        UserSessionHelper.saveSession(result.getData());
        return result.getData();
    }

    /** Puts a goods row in the signed-in user's cart on the server, as the SKU dialog does. */
    protected static void addToCart(long itemId, long skuId, int channelType, int number) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("skuId", skuId);
        params.put("channelType", channelType);
        params.put("number", number);
        GsonResult<String> result = ApiClient.getService()
                .submitForm(ApiClient.buildRequest("cart.addCartItem", params, null)).toBlocking().first();
        // Fails, showing the server's message, unless the answer code is "0".
        assertEquals(result.getMessage(), "0", result.getCode());
    }

    /** The TextView under root showing exactly this text, or null. */
    protected static TextView viewWithText(View root, String text) {
        // Needs a match with the whole text, not a part of it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = viewWithText(group.getChildAt(i), text);
                // Depth first, so the first match in child order wins.
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text as a user would: the click goes to the nearest view (itself or a parent) that takes clicks. */
    protected static void tapText(View root, String text) throws Exception {
        View view = viewWithText(root, text);
        assertTrue("no text " + text, view != null);
        // Walks up through parents until a view with a click listener is found.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The window of the dialog shown last. */
    protected static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog exists and is still showing.
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Hands the result a finished screen set back to the screen that opened it for a result. */
    protected static void returnResult(Activity child, Activity parent) throws Exception {
        // The child's own launching intent is handed back as the request, together with the result
        // code and data the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }
}
