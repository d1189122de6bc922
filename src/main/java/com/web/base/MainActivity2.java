/*
 * Builds the main screen from the shared preferences file. It sets the bar colors and the status
 * bar icon shade, then places an X5 web view, which loads the stored base URL, under an image of
 * the app icon inside a frame layout. The two setters change that layout and image later, so they
 * need onCreate to have run first.
 */
package com.web.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MainActivity2 extends MainActivity {

    protected int userId;
    private FrameLayout root;
    private ImageView imageView;

    /**
     * Writes into the same file that onCreate reads; apply saves in the background.
     */
    public static void saveInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = preferences(this);
        // parseColor throws on a string that is not a color, so a bad stored value stops the
        // screen; with nothing stored, both bars are black.
        getWindow().setStatusBarColor(Color.parseColor(preferences.getString("style_color", "#000000")));
        getWindow().setNavigationBarColor(Color.parseColor(preferences.getString("windows_color", "#000000")));
        // is_white 1 asks for dark icons on a light status bar, 0 for light icons on a dark one.
        getWindow().getDecorView().setSystemUiVisibility(preferences.getInt("is_white", 0) == 1
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(preferences.getString("base_url", ""));
        imageView = new ImageView(this);
        imageView.setImageResource(getApplicationInfo().icon);
        root = new FrameLayout(this);
        root.addView(webView);
        // Added second, so the image sits on top of the web view until it is hidden.
        root.addView(imageView);
        setContentView(root);
    }

    public void setBackDrawables(int resId) {
        root.setBackgroundResource(resId);
    }

    public void setImageView(boolean show) {
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
