/*
 * Sets the shared application reference once at process start, before any activity runs, so static
 * helpers elsewhere can reach a Context.
 */
package com.ixtevio.fwl;

import android.app.Application;

import com.ruitu.arad.Arad;

/**
 * 整个应用（选择页、货主端、司机端）共用的 Application
 */
public class FwlApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Arad 的偏好存取和各处 PrefUtil.get(Arad.app, ..) 都要用到它，须在第一个页面之前赋值
        Arad.app = this;
    }
}
