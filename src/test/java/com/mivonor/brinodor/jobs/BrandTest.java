/*
 * Robolectric test of the all-brands screen reached from the home magic cube: brand groups by
 * type, the type menu, and a brand tap. The brand detail page has no screen here, so the tap is
 * checked through ARouter's "no route" warnings. A recording ARouter logger is set just before
 * that tap, and its paths are parsed into lostRoutes. The default logger is put back after every
 * test. Three recursive view helpers collect texts, find a view by text or find a view by type.
 */
package com.mivonor.brinodor.jobs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;
import com.brinodor.common.view.AUMagicView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.AllBrandActivity;
import com.mivonor.brinodor.activity.MainActivity;
import com.mivonor.brinodor.host.AppTestBase;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 47: all brands, by brand type, and a brand tap. */
public class BrandTest extends AppTestBase {
    /** Route paths ARouter was asked for and has no screen for (its "no route" warnings). */
    private final List<String> lostRoutes = new ArrayList<>();

    /**
     * setLogger is static on ARouter, so without this the recording logger would carry over into
     * later tests.
     */
    @After
    public void restoreLogger() {
        ARouter.setLogger(new DefaultLogger());
    }

    @Test
    public void allBrandsByType() throws Exception {
        // The home magic cube's fourth cell is "全部品牌" (jump type 29).
        Activity main = open(MainActivity.class, null);
        // The home modules load asynchronously; the magic cube exists only once they have arrived.
        waitUntil(() -> find(root(main), AUMagicView.class) != null);
        tap(find(root(main), AUMagicView.class).getChildAt(3));
        Activity brands = openNext(main);
        assertTrue(brands instanceof AllBrandActivity);
        // Groups come from the server, so the test waits until the list has any text.
        waitUntil(() -> texts(root(brands).findViewById(R.id.all_brand_groups)).size() > 0);
        assertEquals(Arrays.asList("国内品牌", "国际品牌"), texts(root(brands).findViewById(R.id.all_brand_menu)));
        // texts walks depth first, so each letter header is followed by the brands under it.
        assertEquals(Arrays.asList("A", "Aurora", "B", "Brino", "C", "Cocoa House", "D", "Dawn Tea", "L", "Lumière"),
                texts(root(brands).findViewById(R.id.all_brand_groups)));

        tap(withText(root(brands), "国际品牌"));
        // The international type leaves two letters with one brand each, four texts in all.
        waitUntil(() -> texts(root(brands).findViewById(R.id.all_brand_groups)).size() == 4);
        assertEquals(Arrays.asList("C", "Cocoa House", "L", "Lumière"), texts(root(brands).findViewById(R.id.all_brand_groups)));
        assertTrue(withText(root(brands), "国际品牌").isSelected());

        // A brand opens its brand page through JumpUtil (jump type 7); a quick second tap is dropped.
        // That page is a screen of the larger program, so ARouter reports its route as lost.
        recordLostRoutes();
        // A tap and then a direct performClick in quick succession: only one route may be
        // recorded, which shows the second click was dropped.
        View lumiere = withText(root(brands), "Lumière");
        tap(lumiere);
        lumiere.performClick();
        assertEquals(Arrays.asList("/main/BrandDetail"), lostRoutes);
    }

    private void recordLostRoutes() {
        ARouter.setLogger(new ILogger() {
            @Override public void showLog(boolean show) { }
            @Override public void showStackTrace(boolean show) { }
            @Override public void debug(String tag, String message) { }
            @Override public void info(String tag, String message) { }
            @Override public void error(String tag, String message) { }
            @Override public void error(String tag, String message, Throwable e) { }
            @Override public void monitor(String message) { }
            @Override public boolean isMonitorMode() { return false; }
            @Override public String getDefaultTag() { return "ARouter"; }

            @Override
            public void warning(String tag, String message) {
                // Extracts the path between the marker's bracket and the next closing bracket,
                // e.g. a warning containing "match the path [/a/b]" adds "/a/b"; other warnings
                // are ignored.
                String marker = "There is no route match the path [";
                int at = message.indexOf(marker);
                if (at >= 0) {
                    lostRoutes.add(message.substring(at + marker.length(), message.indexOf(']', at)));
                }
            }
        });
    }

    /**
     * Depth-first, in child order, over the whole tree; any TextView subclass counts, and hidden
     * views are included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first view in depth-first order whose text equals the argument exactly, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The start view itself can be the match; otherwise the first descendant of that type in
     * depth-first order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
