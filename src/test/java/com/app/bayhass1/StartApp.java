/*
 * Builds MainActivity against a local shop server, waits until its adapter is set and then three
 * more seconds, lays the window out at 1080 by 1920, prints each visible non-empty text
 * depth-first, and saves the drawn window as a PNG. Shop.start runs first so shop.url is set
 * before the activity starts.
 */
package com.app.bayhass1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start (README): the shop server stand-in, then MainActivity under Robolectric against it.
 * Prints what the screen shows and writes a screenshot (-Dscreenshot=FILE, default target/main-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Shop.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.waitFor(() -> activity.mainScrAdapter != null);
        // A fixed three-second wait, driven through waitFor so the main looper keeps running
        // meanwhile.
        long imagesLoaded = System.currentTimeMillis() + 3000;
        Shop.waitFor(() -> System.currentTimeMillis() > imagesLoaded);
        View root = activity.getWindow().getDecorView();
        // Exact specs give the view tree the same size as the bitmap it is drawn into below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button and other TextView subclasses print too; empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("| " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
