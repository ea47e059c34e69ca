package com.app.bayhass1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the shop server stand-in once per JVM, points the app at it, and waits for its answers. */
public final class Shop {

    private Shop() {
    }

    public static void start() {
        // When shop.url is already set, no server is started, so one server serves the whole JVM.
        // Port 0 picks a free port.
        if (System.getProperty("shop.url") == null) {
            ShopServer server = ShopServer.start(0);
            System.setProperty("shop.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Idle before each check so answers posted since the last pass are handled. Polls
            // every 20 ms, for up to 60 s.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
