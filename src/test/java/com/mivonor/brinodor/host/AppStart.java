/*
 * Starts the launcher activity in Robolectric against the stub server, renders its decor view into
 * a bitmap, and writes it as a PNG. The test passes when the file is not empty. The window size
 * and density are fixed by the qualifiers, so the screenshot always has the same pixel size.
 */
package com.mivonor.brinodor.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mivonor.brinodor.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;

/**
 * The README's start command: runs the app on its host (Robolectric) against the stub shop server,
 * launches the launcher activity and writes a screenshot of the first screen to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        MainActivity activity = open(MainActivity.class, null);
        settle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the qualifiers, after settle has
        // let the first answers draw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("App started against " + server().baseUrl() + "; screenshot: " + file.getAbsolutePath());
        // The test only checks that a non-empty image was written.
        assertTrue(file.length() > 0);
    }
}
