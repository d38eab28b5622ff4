package cdc.sed.yff.b.b;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's splash-ad settings (scrambled name {@code a_2}, not served by any
 * registry). Plain: no splash ad is ever shown (see {@link c}), so the settings are accepted and not
 * used; the caller itself moves on when it hears "no ad".
 */
public final class a_2 {

    /** The activity to open after the splash: accepted, not used. */
    public void a(Class<?> targetClass) {
    }

    /** The container the splash goes into: accepted, not used. */
    public void a(ViewGroup container) {
    }

    /** A no-argument option: accepted, changes nothing. */
    public void a() {
    }
}
