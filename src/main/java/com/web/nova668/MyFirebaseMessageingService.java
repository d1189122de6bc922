/*
 * Turns incoming push messages into system notifications that reopen the app at its launcher
 * activity. onMessageReceived picks one of two showNotification overloads: a data payload with a
 * "message" key is parsed as MessageInfo JSON and handed whole to the activity, and otherwise a
 * notification payload's title and body are shown. Both overloads build the same kind of launch
 * intent and channel and post with id 0, so each new notification replaces the one before it.
 */
package com.web.nova668;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.web.base.GsonUtils;
import com.web.base.MessageInfo;

import java.util.Map;
import java.util.Random;

public class MyFirebaseMessageingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        // A data payload carrying "message" takes priority over any notification payload; a message
        // that is not MessageInfo JSON is shown as nothing.
        if (data != null && data.containsKey("message")) {
            String message = data.get("message");
            MessageInfo messageInfo = GsonUtils.getObjFromJSON(message, MessageInfo.class);
            if (messageInfo != null) {
                showNotification(messageInfo);
            }
        } else if (remoteMessage.getNotification() != null) {
            // The body is passed on unchanged, and the overload below may still treat it as
            // MessageInfo JSON.
            showNotification(remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        }
    }

    private void showNotification(MessageInfo messageInfo) {
        Intent resultIntent = new Intent(this, com.web.base.MainActivity2.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // The launcher component replaces the class given to the Intent constructor, so the
            // notification opens whichever activity the manifest marks as launcher; the CUPCAKE
            // check passes on every API level from 3 up.
            final ComponentName cn = getApplication().getPackageManager().getLaunchIntentForPackage(
                    getApplication().getPackageName()).getComponent();
            resultIntent.setComponent(cn);
        }

        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing instance through onNewIntent
        // instead of stacking a copy, and NEW_TASK is needed because a service, not an activity,
        // starts it.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.setAction(Intent.ACTION_VIEW);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The whole MessageInfo goes in as an extra, so it must be Serializable or Parcelable for
        // putExtra to accept it.
        resultIntent.putExtra("message", messageInfo);

        // A random request code from 0 to 9999 stops PendingIntents for different messages from
        // matching and reusing stale extras, although two equal draws would still share one;
        // FLAG_IMMUTABLE is required on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(10000), resultIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 every notification needs a channel, here keyed by the app name
            // string; creating an existing channel again does not reset its settings, so doing it
            // per message is harmless.
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name),
                    "notify", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            manager.createNotificationChannel(notificationChannel);
            notification = new NotificationCompat.Builder(this, notificationChannel.getId())
                    .setSmallIcon(R.mipmap.app_logo)
                    .setContentTitle(messageInfo.getTitle())
                    .setContentText(messageInfo.getContent())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Before Android 8 channels do not exist, so the builder ignores the channel id given
            // here.
            notification = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.app_logo)
                    .setContentTitle(messageInfo.getTitle())
                    .setContentText(messageInfo.getContent())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        manager.notify(0, notification);

    }

    private void showNotification(String title, String messages) {
        // This overload names the local MainActivity2 subclass, but the component set next
        // replaces it anyway, and its extra is the raw string rather than a MessageInfo.
        Intent resultIntent = new Intent(this, MainActivity2.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            final ComponentName cn = getApplication().getPackageManager().getLaunchIntentForPackage(
                    getApplication().getPackageName()).getComponent();
            resultIntent.setComponent(cn);
        }
        resultIntent.putExtra("message", messages);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.setAction(Intent.ACTION_VIEW);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                new Random().nextInt(10000), resultIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification;
        // The body may itself be MessageInfo JSON; if it parses, only its content becomes the
        // notification text, while the intent extra set above still holds the raw JSON.
        MessageInfo messageInfo= GsonUtils.getObjFromJSON(messages,MessageInfo.class);
        if(messageInfo!=null){
            messages=messageInfo.getContent();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name),
                    "notify", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            manager.createNotificationChannel(notificationChannel);
            notification = new NotificationCompat.Builder(this, notificationChannel.getId())
                    .setSmallIcon(R.mipmap.app_logo)
                    .setContentTitle(title)
                    .setContentText(messages)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.app_logo)
                    .setContentTitle(title)
                    .setContentText(messages)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build();
        }

        manager.notify(0, notification);

    }

}
