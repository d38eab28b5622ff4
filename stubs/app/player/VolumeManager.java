package app.player;

import android.content.Context;

/**
 * Stand-in for the ad SDK's level setting (not served by any registry). Plain: {@code setLevel} is
 * accepted and changes nothing (the points balance stays with {@link g}).
 */
public final class VolumeManager {
    private static final VolumeManager INSTANCE = new VolumeManager();

    private VolumeManager() {
    }

    public static VolumeManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setLevel(float level) {
    }
}
