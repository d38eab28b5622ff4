package app.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's offers-wall manager (scrambled name {@code d}, not served by any
 * registry). Plain: the offers wall opens nothing; it reports itself closed through the close
 * listener, later on the main thread, and awards no points.
 */
public final class d {
    private static final d INSTANCE = new d();

    private d() {
    }

    public static d a(Context context) {
        return INSTANCE;
    }

    /** The app starts. */
    public void a() {
    }

    /** The app exits. */
    public void b() {
    }

    /** Shows the offers wall: nothing opens, and the listener hears it closed. */
    public void a(final app.events.a closeListener) {
        // The close is posted rather than called, so in Robolectric the listener hears it only
        // when the test idles the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                closeListener.a();
            }
        });
    }
}
