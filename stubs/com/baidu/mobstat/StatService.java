package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the mobile statistics SDK's service (not served by any registry). Plain: it accepts
 * every member the app calls and writes each call to android.util.Log under the tag
 * "StatService"; nothing is stored or sent.
 */
public final class StatService {
    private static final String TAG = "StatService";

    private StatService() {
    }

    /**
     * Every call here only writes a line to the log, whereas the statistics SDK's own StatService
     * records these calls and reports them to its statistics service.
     */
    private static void log(String message) {
        Log.i(TAG, message);
    }

    public static void setAppKey(String appKey) {
        log("setAppKey " + appKey);
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        log("setAppChannel " + channel + " " + saveChannel);
    }

    public static void setOn(Context context, int flags) {
        log("setOn " + flags);
    }

    public static void autoTrace(Context context) {
        log("autoTrace");
    }

    public static void setDebugOn(boolean debugOn) {
        log("setDebugOn " + debugOn);
    }

    public static void setFeedTrack(MtjConfig.FeedTrackStrategy strategy) {
        log("setFeedTrack " + strategy);
    }

    public static void onResume(Activity activity) {
        log("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("onPause " + activity.getClass().getSimpleName());
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
        log("onEvent " + eventId + " " + label + " " + acc);
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        log("onEvent " + eventId + " " + label + " " + acc + " " + attributes);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        log("onEventStart " + eventId + " " + label);
    }

    public static void onEventEnd(Context context, String eventId, String label, Map<String, String> attributes) {
        log("onEventEnd " + eventId + " " + label + " " + attributes);
    }

    public static void recordException(Context context, Throwable throwable) {
        log("recordException " + throwable);
    }

    public static void enableListTrack(View listView) {
        log("enableListTrack " + listView);
    }

    public static void setListName(View listView, String listName) {
        log("setListName " + listName);
    }

    public static void setContentTitle(View view, String title) {
        log("setContentTitle " + title);
    }
}
