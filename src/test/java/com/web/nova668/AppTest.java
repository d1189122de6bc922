/*
 * Robolectric tests of the app as a whole: start-up of the application and the X5 core, the
 * launcher screen and what it stores, and how pushes become notifications. Each test works through
 * Start's helpers, which launch the manifest's launcher and hand messages to its messaging
 * service, then read back the notification posted under id 0.
 */
package com.web.nova668;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.web.base.MainActivity;
import com.web.base.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartAppliesTbsSettingsAndStartsX5Init() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WebApplication);
        // These are TBS settings that the application must have given QbSdk at start-up.
        assertEquals(true, QbSdk.getSettings().get("use_speedy_classloader"));
        assertEquals(true, QbSdk.getSettings().get("use_dexloader_service"));
        assertTrue(QbSdk.getIsInitX5Environment());
        assertTrue(QbSdk.getDownloadWithoutWifi());
    }

    @Test
    public void mainScreenShowsWhatTheLauncherStored() throws Exception {
        Activity activity = Start.launch();
        // The launcher must have written both numbers into the shared preferences file that
        // MainActivity opens.
        assertEquals(121, MainActivity.preferences(activity).getInt("user_code", 0));
        assertEquals(107, MainActivity.preferences(activity).getInt("version_code", 0));
        // Child 0 of the screen root is the web view and child 1 is the overlay image, the order
        // in which MainActivity2 adds them.
        assertEquals("https://app-portal.example/", ((WebView) Start.screen(activity).getChildAt(0)).getUrl());
        assertEquals(Color.parseColor("#242d6e"), activity.getWindow().getStatusBarColor());
        // The shadow records which resource built the drawable, so this checks that the root's
        // background came from big_bg.
        assertEquals(R.drawable.big_bg, shadowOf(Start.screen(activity).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, Start.screen(activity).getChildAt(1).getVisibility());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("demo"));
    }

    @Test
    public void dataPushIsPostedAheadOfANotificationPayload() throws Exception {
        // The message carries both data and a notification payload; the title Hi, not Other, shows
        // that the data JSON wins.
        Notification n = Start.receive(new RemoteMessage(Map.of("message",
                "{\"title\":\"Hi\",\"content\":\"Welcome\"}"), new RemoteMessage.Notification("Other", "Other")));
        assertEquals("Hi", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Welcome", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), n.getChannelId());
        assertEquals(R.mipmap.app_logo, n.getSmallIcon().getResId());
        // A tap opens MainActivity2 with the parsed MessageInfo as a Serializable extra.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity2.class.getName(), tap.getComponent().getClassName());
        assertEquals("Welcome", ((MessageInfo) tap.getSerializableExtra("message")).getContent());
        // Not JSON: nothing new is posted and the service lives on.
        assertEquals(n, Start.receive(new RemoteMessage(Map.of("message", "oops"), null)));
    }

    @Test
    public void notificationPushShowsJsonContentOrThePlainBody() throws Exception {
        // There is no data map and the notification body is JSON, so its content is shown, while
        // the title stays the payload's Sale rather than the JSON's x.
        Notification json = Start.receive(new RemoteMessage(null,
                new RemoteMessage.Notification("Sale", "{\"title\":\"x\",\"content\":\"Half price\"}")));
        assertEquals("Sale", json.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", json.extras.getString(Notification.EXTRA_TEXT));
        Notification plain = Start.receive(new RemoteMessage(null, new RemoteMessage.Notification("Sale", "Today only")));
        assertEquals("Today only", plain.extras.getString(Notification.EXTRA_TEXT));
        // A body that is not JSON is shown as it is and passed on as a plain String extra, not as
        // a MessageInfo.
        assertEquals("Today only", shadowOf(plain.contentIntent).getSavedIntent().getStringExtra("message"));
    }
}
