/*
 * Helpers for the inform tests that let background work finish under Robolectric. off() runs one
 * call on a new thread and blocks until it returns. until() alternates idling the main looper with
 * short real sleeps, so results posted from other threads get processed, and fails the test if the
 * condition never holds.
 */
package com.landalix.car.price.inform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/** Lets the app's background work run: its pool threads and the SDK's request thread post back to the main looper. */
final class Await {
    private Await() {
    }

    /** Runs a database read off the main thread, where Room allows it. */
    static <T> T off(Callable<T> read) {
        // Any failure of the call, or an interruption, comes back wrapped in
        // IllegalStateException.
        FutureTask<T> task = new FutureTask<>(read);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms of sleep, about 5 s plus idle time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle and a final check, so a condition that is met only on the last round still
        // passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the app did not get there in time", done.getAsBoolean());
    }
}
