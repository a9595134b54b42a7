/*
 * Checks the shared helpers the browsing screens rely on, calling each one directly with no screen
 * open. It covers tap debouncing against the main looper's clock, lenient parsing of server
 * values, the stored session, stored preference objects and dp/sp conversion. clickDebounce moves
 * time only through later, so the 500 ms window is measured on the clock that method advances.
 */
package com.mivonor.brinodor.jobs;

import android.graphics.Color;
import android.os.Looper;
import android.util.SparseArray;

import com.brinodor.common.bean.UserInfoPOJO;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.ParseUtils;
import com.brinodor.common.util.PreferenceStore;
import com.google.gson.reflect.TypeToken;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The common rules the browsing jobs rest on (tabs, taps, lists, styles, the login gate). */
public class RulesTest extends AppTestBase {

    /**
     * Advances the main looper's clock by the given milliseconds and runs whatever falls due in
     * that time.
     */
    private static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every tap goes through ClickUtils: a tap within 500 ms of the last accepted one is dropped. */
    @Test
    public void clickDebounce() {
        // Starting a full second in means the first check cannot land inside the window of an
        // earlier accepted tap.
        later(1000);
        assertTrue(ClickUtils.isValidClick());
        // Trace: a tap is accepted at T, the check at T + 499 is dropped, the check at T + 500 is
        // accepted, and a second check at that same instant is dropped.
        later(499);
        assertFalse(ClickUtils.isValidClick());
        // a dropped tap does not restart the interval
        later(1);
        assertTrue(ClickUtils.isValidClick());
        assertFalse(ClickUtils.isValidClick());
    }

    /** Server values (ids in jumps, colours and flags in styles) parse leniently; null containers count as empty. */
    @Test
    public void lenientParsingAndEmptyContainers() {
        // Spaces around the number are trimmed; any other stray character, or null, gives back the
        // supplied default.
        assertEquals(8L, ParseUtils.parseLong(" 8 ", -1L));
        assertEquals(-1L, ParseUtils.parseLong("8a", -1L));
        assertEquals(-1L, ParseUtils.parseLong(null, -1L));
        // A colour needs a leading '#'; without one the result is transparent, and the
        // two-argument form returns its default for null.
        assertEquals(0xFF333333, ParseUtils.parseColor("#333333"));
        assertEquals(Color.TRANSPARENT, ParseUtils.parseColor("333333"));
        assertEquals(0xFF333333, ParseUtils.parseColor(null, 0xFF333333));
        // Any non-zero value counts as true; zero and null count as false.
        assertTrue(ParseUtils.toBoolean(2));
        assertFalse(ParseUtils.toBoolean(0));
        assertFalse(ParseUtils.toBoolean(null));

        // Null lists and null or empty sparse arrays all count as empty, and a null list has size
        // 0.
        assertTrue(ListUtils.isEmpty((List<?>) null));
        assertTrue(ListUtils.isEmpty((SparseArray<?>) null));
        assertTrue(ListUtils.isEmpty(new SparseArray<String>()));
        assertEquals(0, ListUtils.getSize((List<?>) null));
    }

    /** The login gate: only a non-empty stored token is a session; a null user keeps it; clearing drops it all. */
    @Test
    public void sessionRules() {
        UserInfoPOJO user = new UserInfoPOJO();
        user.setToken("t1");
        user.setSetPayPassword(1);
        // setSetPayPassword(1) marks the pay password as set for hasPayPassword.
        UserSessionHelper.saveSession(user);
        assertTrue(UserSessionHelper.isLoggedIn());
        assertTrue(UserSessionHelper.hasPayPassword());
        // Saving null leaves the stored session as it was, so the token is still there.
        UserSessionHelper.saveSession(null);
        assertEquals("t1", UserSessionHelper.getToken());

        // An empty token ends the logged-in state even though a user object is stored.
        user.setToken("");
        UserSessionHelper.saveSession(user);
        assertFalse(UserSessionHelper.isLoggedIn());

        UserSessionHelper.clearSession();
        assertNull(UserSessionHelper.getUserInfo());
        assertFalse(UserSessionHelper.hasPayPassword());
        // After clearing, the balance reads "0" and the static resources are still available.
        assertEquals("0", UserSessionHelper.getBalance());
        assertNotNull(UserSessionHelper.getStaticResources().getResources());
    }

    /** Stored lists (search history, hot words) come back as stored; the default when absent; null removes. */
    @Test
    public void preferenceObjects() {
        List<String> fallback = new ArrayList<>();
        TypeToken<ArrayList<String>> type = new TypeToken<ArrayList<String>>() {
        };
        // When nothing is stored, the very same fallback instance comes back, not a copy.
        assertSame(fallback, PreferenceStore.getObject("k", fallback, type));
        PreferenceStore.putList("k", Arrays.asList("a", "b"));
        // The TypeToken lets Gson rebuild the stored list as an ArrayList of strings equal to the
        // one put in.
        assertEquals(Arrays.asList("a", "b"), PreferenceStore.getObject("k", fallback, type));
        PreferenceStore.putObject("k", null);
        // Storing null removes the entry, so the null default is returned.
        assertNull(PreferenceStore.getObject("k", null, type));
    }

    /** Module and chip sizes: dp and sp round to the nearest pixel at the screen's density (3 here). */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void dimensionsRound() {
        // At density 3, 10 dp is 30 px; 0.5 dp is 1.5 px, which rounds up to 2; 0.1 dp is 0.3 px,
        // which rounds to 0; and 14 sp gives 42, so sp also scales by 3.
        assertEquals(30, DimensionUtils.dpToPx(10));
        assertEquals(2, DimensionUtils.dpToPx(0.5f));
        assertEquals(0, DimensionUtils.dpToPx(0.1f));
        assertEquals(42, DimensionUtils.spToPx(14));
    }
}
