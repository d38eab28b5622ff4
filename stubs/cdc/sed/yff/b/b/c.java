package cdc.sed.yff.b.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad SDK's spot-ad manager (scrambled name {@code c}, not served by any registry).
 * Plain: no ad is ever available. Every show, native-view and pre-load request answers "no ad"
 * through the caller's listener, later on the main thread; nothing is ever showing.
 */
public final class c {
    /** The error code of the "no ad" answer. */
    public static final int ERROR_NO_AD = -1;

    private static final c INSTANCE = new c();

    private c() {
    }

    public static c a(Context context) {
        return INSTANCE;
    }

    private void noAd(final b_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(ERROR_NO_AD);
            }
        });
    }

    /** Image type of the next ad: accepted, changes nothing. */
    public void a(int imageType) {
    }

    /** Animation type of the next ad: accepted, changes nothing. */
    public void b(int animationType) {
    }

    /** A native ad view: none, so null, and the listener hears "no ad". */
    public View c(Context context, b_2 listener) {
        noAd(listener);
        return null;
    }

    /** Shows an insert ad: the listener hears "no ad". */
    public void a(Context context, b_2 listener) {
        noAd(listener);
    }

    /** Shows a slideable insert ad: the listener hears "no ad". */
    public void b(Context context, b_2 listener) {
        noAd(listener);
    }

    /** Shows a splash ad: the listener hears "no ad". */
    public void a(Context context, a_2 settings, b_2 listener) {
        noAd(listener);
    }

    /** Pre-loads ads: the listener hears "no ad". */
    public void a(final d listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(ERROR_NO_AD);
            }
        });
    }

    /** Whether a slideable insert ad is showing: never. */
    public boolean c() {
        return false;
    }

    /** Hides the slideable insert ad: none shows. */
    public void d() {
    }

    /** Whether an insert ad is showing: never. */
    public boolean a() {
        return false;
    }

    /** Hides the insert ad: none shows. */
    public void b() {
    }

    /** onPause */
    public void e() {
    }

    /** onStop */
    public void f() {
    }

    /** onDestroy */
    public void g() {
    }

    /** The app exits. */
    public void h() {
    }
}
