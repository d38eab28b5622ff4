package com.baidu.mobstat;

/**
 * Stand-in for the mobile statistics SDK's config holder (not served by any registry): only the
 * feed-tracking strategy constant the app passes to {@link StatService#setFeedTrack}.
 */
public final class MtjConfig {

    private MtjConfig() {
    }

    public enum FeedTrackStrategy {
        TRACK_SINGLE
    }
}
