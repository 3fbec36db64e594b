package app.image;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import app.model.TrackEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Usage statistics. Each event is recorded as one JSON line in the log under the tag
 * "EventTracker": the event label, the user it belongs to (the logged-in user id, otherwise the
 * device id), the time and the event's properties.
 */
public class EventTracker {

    /**
     * A homework answer was handed in.
     */
    public static final String SUBMIT_HOMEWORK = "提交作业";

    private static final String TAG = "EventTracker";
    private static final Gson GSON = new Gson();

    private static String deviceId = "";
    private static String userId;
    /**
     * Start times of the duration events that are running, by event.
     */
    private static final Map<TrackEvent, Long> startTimes = new HashMap<>();

    /**
     * Takes the device id used for events while nobody is logged in, and the logged-in user.
     */
    public static void init(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without an ANDROID_ID, anonymous events carry "" as their id.
        deviceId = androidId == null ? "" : androidId;
        updateUser(context);
    }

    /**
     * Re-reads the logged-in user, so later events belong to the user who logged in, or to the
     * device again after a logout.
     */
    public static void updateUser(Context context) {
        Object stored = PrefUtils.get(context, "pref_user_id", "");
        // An empty stored id counts as logged out, and events then fall back to the device id.
        userId = stored == null || TextUtils.isEmpty(stored.toString()) ? null : stored.toString();
    }

    public static void track(TrackEvent event, Map<String, Object> properties) {
        record(event.getLabel(), properties);
    }

    public static void track(String eventName) {
        record(eventName, null);
    }

    /**
     * start begins timing the event; the later call with start false records it, with the seconds
     * in between added to the properties as "event_duration". An end without a start is recorded
     * without a duration.
     */
    public static void trackDuration(boolean start, TrackEvent event, Map<String, Object> properties) {
        if (start) {
            // A second start before the end replaces the first start time. Only one timing per
            // event runs at a time.
            startTimes.put(event, SystemClock.elapsedRealtime());
            return;
        }
        // Copies the properties so the caller's map does not gain "event_duration".
        Map<String, Object> values = properties == null ? new LinkedHashMap<>() : new LinkedHashMap<>(properties);
        // Removing the start time means a second end for the same start is recorded without a
        // duration.
        Long startTime = startTimes.remove(event);
        if (startTime != null) {
            // elapsedRealtime does not jump when the user changes the clock. For example, 2500 ms
            // gives 2.5f seconds.
            values.put("event_duration", (SystemClock.elapsedRealtime() - startTime) / 1000f);
        }
        record(event.getLabel(), values);
    }

    private static void record(String eventName, Map<String, Object> properties) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("event", eventName);
        line.put("distinct_id", userId != null ? userId : deviceId);
        line.put("login", userId != null);
        // Wall-clock milliseconds, unlike the durations, so a changed device clock shows here.
        line.put("time", System.currentTimeMillis());
        if (properties != null) {
            line.put("properties", properties);
        }
        Log.i(TAG, GSON.toJson(line));
    }
}
