/*
 * Initialises the X5 web engine once per process. It keeps the application context in a static
 * field, applies loader settings, starts environment setup with callbacks that do nothing, and
 * allows the engine to download without Wi-Fi.
 */
package com.web.nova668;

import android.app.Application;
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class WebApplication extends Application {

    public static Context application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        HashMap<String, Object> map = new HashMap<String, Object>();
        // These settings are passed before initX5Environment so that they apply to that
        // initialisation.
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5內核初始化接口
        QbSdk.initX5Environment(this, cb);
        QbSdk.setDownloadWithoutWifi(true);
    }
}
