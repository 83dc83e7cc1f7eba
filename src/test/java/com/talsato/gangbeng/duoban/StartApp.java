/*
 * Launches GuideActivity under Robolectric with native graphics, then follows the screens the app
 * starts on its own until one stays put, and saves a PNG of that last screen. After each launch
 * the main looper is advanced in 100 ms steps while AppTestSupport is asked for the next screen
 * the current one started. Once a screen starts nothing within the wait, its window's decor view
 * is drawn into a bitmap and written to disk.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the replacement server on 127.0.0.1, launches the
 * launcher activity and follows the screens it opens to the first one that stays, prints it and writes
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("replacement server: " + AppTestSupport.server().url());
        Activity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        while (true) {
            Intent next = null;
            // A screen gets at most 50 steps of 100 ms, about five seconds of looper time, to
            // start another; if it starts none, next stays null and the loop ends.
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = AppTestSupport.nextAppScreen(screen);
            }
            if (next == null) break;
            screen = AppTestSupport.launch(next);
        }
        System.out.println("screen shown: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the window that
        // setup measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        // The directory is created first because FileOutputStream cannot create missing parent
        // directories.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false when encoding fails, and the assertion then fails the run
            // instead of leaving a bad file unnoticed.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
