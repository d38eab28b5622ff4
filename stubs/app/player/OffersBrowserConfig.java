package app.player;

import android.content.Context;

/**
 * Stand-in for the ad SDK's offers-wall browser config (not served by any registry). Plain: the
 * offers wall opens nothing (see {@link d}), so the title-bar colour is accepted and not used.
 */
public final class OffersBrowserConfig {
    private static final OffersBrowserConfig INSTANCE = new OffersBrowserConfig();

    private OffersBrowserConfig() {
    }

    public static OffersBrowserConfig getInstance(Context context) {
        return INSTANCE;
    }

    /** The offers wall's title-bar colour: accepted, not used. */
    public void a(int color) {
    }
}
