// Stand-in for the hdgq freight-tracking service (com.hdgq.locationlib): records the shipping notes being tracked and answers success; reports no positions.
package com.hdgq.locationlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** 跟踪中的运单记在私有偏好文件 "hdgq_location" 的 "started" 里：start 加入，stop 移除。 */
public class LocationOpenApi {

    public static void start(Context context, ShippingNoteInfo[] notes, OnResultListener listener) {
        record(context, notes, true);
        // Success is reported at once with nothing sent or checked, whereas the real service can
        // answer onFailure with an error code.
        listener.onSuccess();
    }

    public static void stop(Context context, ShippingNoteInfo[] notes, OnResultListener listener) {
        record(context, notes, false);
        listener.onSuccess();
    }

    private static void record(Context context, ShippingNoteInfo[] notes, boolean started) {
        SharedPreferences prefs = context.getSharedPreferences("hdgq_location", Context.MODE_PRIVATE);
        Set<String> running = new HashSet<>(prefs.getStringSet("started", Collections.emptySet()));
        for (ShippingNoteInfo note : notes) {
            if (started) {
                running.add(note.toString());
            } else {
                running.remove(note.toString());
            }
        }
        prefs.edit().putStringSet("started", running).apply();
    }
}
