/*
 * Records a use case's callbacks in two fields and polls until one of them is set; the answer is
 * whichever arrives first.
 */
package com.landalix.car.price.brand2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landalix.car.price.brand.UseCase;
import com.landalix.car.price.brand.UseCaseHandler;

/** Runs a use case through the app's UseCaseHandler and waits, idling the main looper, for its answer. */
final class Outcome implements UseCase.UseCaseCallback {
    Object response;
    int errors;

    @Override
    public void onSuccess(Object response) {
        this.response = response;
    }

    @Override
    public void onError() {
        errors++;
    }

    @SuppressWarnings("unchecked")
    static Outcome run(UseCase task, UseCase.RequestValues values) throws InterruptedException {
        Outcome outcome = new Outcome();
        UseCaseHandler.Companion.getInstance().execute(task, values, outcome);
        return outcome.await();
    }

    Outcome await() throws InterruptedException {
        // Polls at most 250 times. Each time it sleeps 20 ms and then runs what is queued on the
        // main looper, so it waits about five seconds at most. After a timeout, response stays
        // null and errors stays 0.
        for (int i = 0; i < 250 && response == null && errors == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return this;
    }
}
