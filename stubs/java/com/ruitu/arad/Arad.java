// Stand-in for the com.ruitu.arad library: the app-wide Application, string preferences and event bus.
package com.ruitu.arad;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

public class Arad {

    /** 由 Application.onCreate 赋值 */
    public static Application app;
    public static final Preferences preferences = new Preferences();
    public static final EventBus bus = EventBus.getDefault();

    /** 偏好文件 "hcf_pref" 上的字符串存取，putString(..).flush() 才写入 */
    public static final class Preferences {

        private SharedPreferences.Editor pending;

        public String getString(String key) {
            return getString(key, "");
        }

        public String getString(String key, String def) {
            return store().getString(key, def);
        }

        public synchronized Preferences putString(String key, String value) {
            if (pending == null) {
                pending = store().edit();
            }
            pending.putString(key, value);
            return this;
        }

        public synchronized void flush() {
            if (pending != null) {
                pending.commit();
                pending = null;
            }
        }

        private SharedPreferences store() {
            return app.getSharedPreferences("hcf_pref", Context.MODE_PRIVATE);
        }
    }
}
