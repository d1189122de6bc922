package com.web.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class MainActivity extends Activity {

    // The one preferences file that the launcher writes and the base screen reads back.
    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("web_base", Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply returns before the disk write, but reads through preferences() see the value at
        // once.
        preferences(context).edit().putString(key, value).apply();
    }
}
