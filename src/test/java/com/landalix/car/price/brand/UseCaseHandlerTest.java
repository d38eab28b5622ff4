/*
 * Checks that UseCaseHandler runs a use case off the main thread and delivers its success or error
 * to the callback by posting to the main looper. The helper run waits on the use case's latch,
 * confirms nothing was delivered before the looper idles, then idles it; the thread fields record
 * where a response was built and where the callback ran.
 */
package com.landalix.car.price.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UseCaseHandlerTest {

    static final class Request implements UseCase.RequestValues {
        final int value;

        Request(int value) {
            this.value = value;
        }
    }

    static final class Response implements UseCase.ResponseValue {
        final int value;
        /**
         * Captured at construction, so it names the thread the use case ran on.
         */
        final Thread thread = Thread.currentThread();

        Response(int value) {
            this.value = value;
        }
    }

    /** Doubles positive values on the pool thread, fails on the others. */
    static final class DoubleUseCase extends UseCase<Request, Response> {
        /**
         * Counted down after the callback call, so once it opens the delivery has been handed to
         * the handler.
         */
        final CountDownLatch ran = new CountDownLatch(1);

        @Override
        protected void run(Request requestValues) {
            if (requestValues.value > 0) {
                callback.onSuccess(new Response(requestValues.value * 2));
            } else {
                callback.onError();
            }
            ran.countDown();
        }
    }

    static final class Recorder implements UseCase.UseCaseCallback<Response> {
        Response response;
        int errors;
        Thread thread;

        @Override
        public void onError() {
            errors++;
            thread = Thread.currentThread();
        }

        @Override
        public void onSuccess(Response response) {
            this.response = response;
            thread = Thread.currentThread();
        }
    }

    private Recorder run(int value) throws InterruptedException {
        DoubleUseCase useCase = new DoubleUseCase();
        Recorder recorder = new Recorder();
        UseCaseHandler.Companion.getInstance().execute(useCase, new Request(value), recorder);
        // The await result is ignored; a timeout shows up as the assertions below failing.
        useCase.ran.await(5, TimeUnit.SECONDS);
        // Nothing arrives before the main looper runs the posted callback.
        assertNull(recorder.thread);
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void successRunsOnThePoolAndArrivesOnTheMainLooper() throws InterruptedException {
        Recorder recorder = run(21);
        assertEquals(42, recorder.response.value);
        // 21 doubles to 42, built off the main thread and delivered on it.
        assertNotEquals(Looper.getMainLooper().getThread(), recorder.response.thread);
        assertEquals(Looper.getMainLooper().getThread(), recorder.thread);
    }

    @Test
    public void errorArrivesOnTheMainLooper() throws InterruptedException {
        // 0 is not positive, so the use case calls onError once and no response arrives.
        Recorder recorder = run(0);
        assertEquals(1, recorder.errors);
        assertNull(recorder.response);
        assertEquals(Looper.getMainLooper().getThread(), recorder.thread);
    }

    @Test
    public void sevenTasksAtOnceAllRunAndAnswer() throws InterruptedException {
        // Every task blocks on release until all seven have been submitted; done then confirms
        // each ran and answered within five seconds.
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(7);
        Recorder[] recorders = new Recorder[7];
        for (int i = 0; i < recorders.length; i++) {
            recorders[i] = new Recorder();
            UseCaseHandler.Companion.getInstance().execute(new UseCase<Request, Response>() {
                @Override
                protected void run(Request requestValues) {
                    try {
                        release.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                    callback.onSuccess(new Response(requestValues.value));
                    done.countDown();
                }
            }, new Request(i), recorders[i]);
        }
        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < recorders.length; i++) {
            // Each recorder holds its own index, so answers are never crossed between callbacks.
            assertEquals(i, recorders[i].response.value);
        }
    }
}
