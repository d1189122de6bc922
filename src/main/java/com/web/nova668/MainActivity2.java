/*
 * Configures a branded subclass of the base web activity. Before the base onCreate runs, it stores
 * the user code, the installed version code, a base URL, two colours and an is_white flag in
 * preferences. It then sets the background drawable and image view and subscribes to the "demo"
 * push topic.
 */
package com.web.nova668;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.web.base.MainActivity;

public class MainActivity2 extends com.web.base.MainActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        userId = 121;
        saveInt(this,"user_code",userId);
        saveInt(this,"version_code",getVersion());
        MainActivity.saveString(this, "base_url", "https://app-portal.example/");
        MainActivity.saveString(this, "style_color", "#242d6e");
        MainActivity.saveString(this, "windows_color", "#242d6e");
        saveInt(this,"is_white",0);
        // The values above are written before this call, so they are already stored when the base
        // class setup runs.
        super.onCreate(savedInstanceState);
        setBackDrawables(R.drawable.big_bg);
        setImageView(false);
        FirebaseMessaging.getInstance().subscribeToTopic("demo").addOnCompleteListener(task -> {
            boolean successful = task.isSuccessful();
        });
    }
    /**
     * Reads versionCode from this app's own package info, and returns 0 when the package manager
     * reports NameNotFoundException.
     */
    public int getVersion() {    // 方法：获取App的版本号
        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
}
