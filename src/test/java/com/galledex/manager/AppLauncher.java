package com.galledex.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/**
 * Starts the app as its host does: the manifest's Application and launcher activity, under
 * Robolectric, against the backend replacement (or the one that GALLEDEX_BACKEND names). It follows
 * the screens that the app opens, prints each one's visible texts and saves a PNG of it in
 * target/screens. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // When this is set, no local backend is started, and the app talks to the given address
        // instead.
        String url = System.getenv("GALLEDEX_BACKEND");
        BackendServer backend = null;
        if (url == null) backend = AppRun.startBackend();
        else System.setProperty("galledex.backend", url);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Numbers the screens in the order they open, so the saved files sort in the same order.
        int n = 0;
        // The loop ends once 5 seconds pass without a new activity being started.
        for (Activity screen = AppRun.launch(); screen != null; screen = AppRun.next(5000)) {
            // The condition never holds, so this runs the main looper for the full 2 seconds and
            // lets the screen load its data.
            AppRun.idleUntil(() -> false, 2000);
            n++;
            System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            // Bitmap.createBitmap throws on a zero width or height, so a screen not yet laid out
            // is printed but not saved.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   saved " + png);
            }
        }
        // Only a backend started here is stopped; one named by GALLEDEX_BACKEND is left running.
        if (backend != null) backend.stop();
    }

    private static void printTexts(View view) {
        // Skips hidden views and everything under them, so only what the screen shows is printed.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank or whitespace-only texts are not printed.
            if (text != null && text.toString().trim().length() > 0) System.out.println("   " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
