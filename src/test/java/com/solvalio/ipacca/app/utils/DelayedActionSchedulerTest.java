/*
 * Tests of DelayedActionScheduler run on Robolectric's paused main looper, advanced by idleFor,
 * with each listener call recorded in order. A start shows up only after 1000 ms. A stop is held
 * back until the start has been shown for 1000 ms. A stop that comes before the start drops the
 * start and still reports the stop.
 */
package com.solvalio.ipacca.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelayedActionSchedulerTest {
    /**
     * Each callback appends one word and a space, so the string shows both the order and the
     * number of calls.
     */
    private final StringBuilder events = new StringBuilder();
    private final DelayedActionScheduler scheduler = new DelayedActionScheduler(new DelayedActionScheduler.Listener() {
        @Override
        public void onStarted() {
            events.append("start ");
        }

        @Override
        public void onStopped() {
            events.append("stop ");
        }
    });

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsAfterASecondAndStopsNoSoonerThanASecondLater() {
        scheduler.schedule(true);
        idleFor(999);
        assertEquals("", events.toString());
        idleFor(1);
        assertEquals("start ", events.toString());

        // The start fired at 1000 ms and the stop is requested at 1300 ms. It then waits until
        // 2000 ms, 700 ms later, so nothing happens at 699 and the stop fires at 700.
        idleFor(300);
        scheduler.schedule(false);
        idleFor(699);
        assertEquals("start ", events.toString());
        idleFor(1);
        assertEquals("start stop ", events.toString());
    }

    @Test
    public void stopBeforeTheStartCancelsIt() {
        scheduler.schedule(true);
        idleFor(500);
        // At 500 ms the pending start is dropped, so onStarted never runs and only onStopped does.
        scheduler.schedule(false);
        idleFor(2000);
        assertEquals("stop ", events.toString());
    }

    @Test
    public void stopAfterASecondShownIsImmediate() {
        scheduler.schedule(true);
        idleFor(2500);
        // By 2500 ms the start has been shown for 1500 ms, so the stop runs at once, with no idle
        // needed.
        scheduler.schedule(false);
        assertEquals("start stop ", events.toString());
    }
}
