/*
 * Turns Firebase data messages into a single system notification. onMessageReceived passes any
 * non-empty data map to sendNotification, which builds the notification with
 * createNotificationBuilder and posts it under one fixed id, so each new message replaces the one
 * still showing. The map drives the content: "Title" and "CText" give the text, "Action" gives an
 * optional URI for the tap, and "BImage" names a picture that is downloaded into a big-picture
 * style. Tapping opens SwitchActivity on top of its parent stack; swiping the notification away
 * sends a broadcast to NotificationClearReceiver.
 */
package com.valrotia.store.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.ui.activity.SwitchActivity;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.ScreenMathUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message that has no data entries posts nothing.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage.getData());
        }
    }

    private void sendNotification(Map<String, String> data) {
        Notification notification = createNotificationBuilder(data);
        NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notifyMgr.notify(9000009, notification);
    }

    protected NotificationCompat.BigPictureStyle getBigNotification(Map<String, String> data) {
        // Stays null when there is no "BImage" key; createNotificationBuilder calls this only when
        // that key is present.
        NotificationCompat.BigPictureStyle notiStyle = null;
        if (data.containsKey("BImage")) {
            notiStyle = new NotificationCompat.BigPictureStyle();
            notiStyle.setBigContentTitle(data.get("BTitle"));
            notiStyle.setSummaryText(data.get("BText"));
            // The download runs on the calling thread and blocks until the image is read; on an
            // IOException the style keeps its title and summary but shows no picture.
            try {
                // Downloads the picture sized for this screen
                InputStream in = (InputStream) new URL(Constants.getNotificationUrl(data.get("BImage")) + ScreenMathUtils.getWidthHeightNotification()).getContent();
                try {
                    notiStyle.bigPicture(BitmapFactory.decodeStream(in));
                } finally {
                    // Closed in finally, so the stream is released even if decoding throws.
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return notiStyle;
    }

    protected Notification createNotificationBuilder(Map<String, String> data) {
        Intent resultIntent = new Intent(getBaseContext(), SwitchActivity.class);
        // With "Action" present the intent becomes a VIEW of that URI, still aimed at
        // SwitchActivity, which can read the URI with getData.
        if (data.containsKey("Action")) {
            resultIntent.setAction("android.intent.action.VIEW");
            resultIntent.setData(Uri.parse(data.get("Action")));
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getBaseContext());
        // Adds the parent activities declared for SwitchActivity first, so Back from the opened
        // screen walks up that chain.
        stackBuilder.addParentStack(SwitchActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // and data, so only the newest message's action stays live.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());
        Bitmap largeIcon = BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.app_logo);
        builder.setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setDeleteIntent(PendingIntent.getBroadcast(getBaseContext(), 0,
                        new Intent(getBaseContext(), NotificationClearReceiver.class), PendingIntent.FLAG_IMMUTABLE))
                .setContentTitle(data.get("Title"))
                .setSound(alarmSound);
        if (data != null) {
            // With a picture, CText becomes the collapsed text under the big picture; without one,
            // BigTextStyle lets the full CText show when expanded.
            if (data.containsKey("BImage")) {
                builder.setStyle(getBigNotification(data));
                builder.setContentText(data.get("CText"));
            } else {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("CText")));
            }
        }
        // Called last before build because it may also set the accent color on the builder.
        builder.setSmallIcon(getNotificationIcon(builder));
        return builder.build();
    }

    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        int iconRes;
        // From Lollipop on, small icons are drawn as a white silhouette, so a separate icon and a
        // tint color are used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(ContextCompat.getColor(ValrotiaApplication.mAppContext, R.color.notification_icon_color));
            iconRes = R.drawable.ic_notify_notification_press;
        } else {
            iconRes = R.drawable.ic_notify_notification;
        }
        return iconRes;
    }

}
