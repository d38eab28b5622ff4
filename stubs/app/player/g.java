package app.player;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's points manager (scrambled name {@code g}, not served by any registry).
 * Plain: the balance starts at 0; only awards ({@code a(float)}) and a test's own call to
 * {@link #setBalance} raise it, and {@code b()} pays one spin ({@link #SPIN_COST}) from it when it
 * covers the cost. Every listener hears every change.
 */
public final class g {
    /** The points one spin of the wheel costs. */
    public static final float SPIN_COST = 30f;

    private static final g INSTANCE = new g();

    private final List<e> listeners = new ArrayList<>();
    private float balance;

    private g() {
    }

    public static g a(Context context) {
        return INSTANCE;
    }

    /** Test hook: sets the balance; the listeners hear it. */
    public static void setBalance(float balance) {
        INSTANCE.change(balance);
    }

    /** The balance. */
    public float a() {
        return balance;
    }

    /** Awards points. */
    public void a(float points) {
        change(balance + points);
    }

    /** Pays one spin from the balance; false when the balance doesn't cover it. */
    public boolean b() {
        if (balance < SPIN_COST) {
            return false;
        }
        change(balance - SPIN_COST);
        return true;
    }

    /** Adds a balance listener. */
    public void a(e listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Removes a balance listener. */
    public void b(e listener) {
        listeners.remove(listener);
    }

    private void change(float newBalance) {
        balance = newBalance;
        // Listeners are notified from a copy, so a listener may remove itself while being
        // notified.
        for (e listener : new ArrayList<>(listeners)) {
            listener.a(newBalance);
        }
    }
}
