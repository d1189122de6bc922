/*
 * Runs the app in Robolectric from the command line and prints what it did. main sets system
 * properties, stores the arguments in one property and runs start as a JUnit test, since the
 * sandboxed test gets no arguments of its own; the exit code tells whether it passed. start prints
 * the X5 state and the launched screen, then turns the arguments into pushes and prints each
 * resulting notification.
 */
package com.web.nova668;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.web.base.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

// The start, not a test: Robolectric launches the app from its manifest, then the manifest's messaging service
// gets the push messages given as arguments, each "data <message JSON>" or "notification <title> <body>".
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // As in surefire's argLine; the proxy keeps the X5 core's requests on this machine.
        for (String p : "robolectric.usePreinstrumentedJars=false http.proxyHost=127.0.0.1 http.proxyPort=9 https.proxyHost=127.0.0.1 https.proxyPort=9".split(" ")) {
            // Each entry is split at '='; for example, http.proxyPort=9 sets http.proxyPort to 9.
            System.setProperty(p.split("=")[0], p.split("=")[1]);
        }
        // NUL joins the arguments because they can hold spaces, as JSON and titles do; start
        // splits them back apart.
        System.setProperty("start.args", String.join("\0", args));
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + "; X5 init started: " + QbSdk.getIsInitX5Environment()
                + ", download without wifi: " + QbSdk.getDownloadWithoutWifi() + ", TBS settings: " + QbSdk.getSettings());
        Activity activity = launch();
        System.out.println("launcher: " + activity.getClass().getName() + "; web view loaded: " + ((WebView) screen(activity).getChildAt(0)).getUrl());
        // Masking with 0xffffff drops the alpha, so an opaque 0xff242d6e prints as #242d6e.
        System.out.printf("status bar: #%06x, navigation bar: #%06x, light status bar: %b%n",
                activity.getWindow().getStatusBarColor() & 0xffffff, activity.getWindow().getNavigationBarColor() & 0xffffff,
                (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        System.out.println("background: " + app.getResources().getResourceEntryName(
                shadowOf(screen(activity).getBackground()).getCreatedFromResId())
                + "; image view shown: " + (screen(activity).getChildAt(1).getVisibility() == View.VISIBLE));
        System.out.println("preferences: " + MainActivity.preferences(app).getAll());
        System.out.println("topics subscribed: " + FirebaseMessaging.getInstance().getTopics());

        // With no arguments, the join gave an empty string, which splits to one empty entry, so
        // the loop below never runs.
        String[] args = System.getProperty("start.args").split("\0");
        // data takes one following argument and any other kind takes two, title then body; the ++i
        // in the notification branch steps past the title. For example, with notification Sale
        // Today data {...}, i=0 reads args[1] and args[2], i becomes 3 and reads args[4], and the
        // loop stops at 5.
        for (int i = 0; i + 1 < args.length; i += 2) {
            Notification n = receive(args[i].equals("data")
                    ? new RemoteMessage(Map.of("message", args[i + 1]), null)
                    : new RemoteMessage(null, new RemoteMessage.Notification(args[i + 1], args[++i + 1])));
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            System.out.println("notification: channel " + n.getChannelId() + ", title " + n.extras.get(Notification.EXTRA_TITLE)
                    + ", text " + n.extras.get(Notification.EXTRA_TEXT) + ", tap opens " + tap.getComponent().getClassName()
                    + " with message " + new Gson().toJson(tap.getSerializableExtra("message")));
        }
    }

    // The launcher activity, through the package's launch intent.
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest marks as the launcher; setup then runs it
        // through resume, so onCreate has built its views.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    static ViewGroup screen(Activity activity) {
        // The first child of the content frame is the view the activity passed to setContentView.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // Hands the message to the service the manifest registers for MESSAGING_EVENT; returns what it posted.
    static Notification receive(RemoteMessage message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Takes the first service in this package that matches the Firebase messaging action.
        String name = app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        // create runs the service's onCreate; onMessageReceived is then called directly, in place
        // of Firebase delivering the message.
        Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), event).create().get();
        ((FirebaseMessagingService) service).onMessageReceived(message);
        // Gives the notification posted under id 0, so a message that posts nothing returns the
        // earlier one, as AppTest checks with non-JSON data.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }
}
