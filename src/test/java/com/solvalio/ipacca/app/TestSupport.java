package com.solvalio.ipacca.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Main looper helpers for the tests: the app's work posted to the main thread runs only when the
 * test lets the looper go.
 */
final class TestSupport {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the looper go until the condition holds, for work that ends on another thread.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds without failing, so the caller's own assertion reports a
        // condition that never came true.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // The pause lets the other thread finish before the next check.
            Thread.sleep(20);
        }
    }
}
