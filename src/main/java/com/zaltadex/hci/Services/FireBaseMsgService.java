/*
 * Turns each incoming push message into both a system notification and an on-screen dialog.
 * onMessageReceived reads body, title and a JSON params string from the message data and parses
 * params with Gson. If anything throws, it falls back to fixed text and no params.
 * sendNotification then posts the notification through the builder that matches the device's SDK
 * level and starts FCMDialogActivity with the same text and any params values. getBitmapfromUrl is
 * a separate helper that downloads an image and blocks while doing so.
 */
package com.zaltadex.hci.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zaltadex.hci.Activity.Home.FCMDialogActivity;
import com.zaltadex.hci.Activity.SplashActivity;
import com.zaltadex.hci.ModelClass.ParamsNotificationModel;
import com.zaltadex.hci.R;
import com.zaltadex.hci.Utilities.NotificationClass;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FireBaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    private String msg;
    int notificationcounter;
    private ParamsNotificationModel params;
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // A missing key makes Map.get return null without throwing, so body or title can reach the
        // notification as null; the fallback text is used only when an exception occurs.
        String body="",title="";
        try {
            body = message.getData().get("body");
            title = message.getData().get("title");
            // Gson returns null for a null string, so a message with no params key leaves params
            // null without reaching the catch.
            Gson gson=new Gson();
            // params is a field. If parsing throws, it is cleared, so no earlier message's params
            // are shown.
            params=gson.fromJson(message.getData().get("params"),ParamsNotificationModel.class);
        }catch (Exception e)
        {
            params = null;
            body = "Notification from HCI";
            title = "HCI";
        }

        // Runs on both paths, so every message posts a notification and opens the dialog, even
        // when parsing failed.
        sendNotification(body, title,params);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Only logs that a refresh happened; the new token is neither logged nor stored here.
        Log.e("NEW_TOKEN","token refreshed");
    }


    private void sendNotification(String body, String title,ParamsNotificationModel notificationModel) {


        // Tapping the notification opens SplashActivity; CLEAR_TOP brings an existing instance
        // forward and finishes any activities above it.
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);

        NotificationClass notificationClass = new NotificationClass();

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, updated in place rather than created anew.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        // From Android 8.0 (API 26) a notification must name a channel, so the channel is created
        // before the builder uses its id; sound and priority then come from the channel, which is
        // why this branch sets neither.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationClass.createMainNotificationChannel(getApplicationContext());
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), notificationClass.getMainNotificationId())
                    .setSmallIcon(R.mipmap.ic_launcher_n)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher_n))
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))

                    .setContentIntent(pendingIntent)
                    .setGroup("com.app.hci.ALERTS")
                    .setStyle(new Notification.BigTextStyle().bigText(body));

            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 3 makes each new message replace the notification still showing from
            // the last one instead of adding another.
            notificationManager.notify(3, notification);
        }
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.mipmap.ic_launcher_n)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher_n))
                    .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setContentIntent(pendingIntent)
                   .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setGroup("com.app.hci.ALERTS")
                    .build();


            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(3, notification);
        } else {

            // Below API 21 the builder gets no accent color or group; of the two setPriority calls
            // the later one wins, so it posts at high priority.
            Notification notification = new Notification.Builder(getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.mipmap.ic_launcher_n)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.ic_launcher_n))
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .build();

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(3, notification);
        }

        //=============== Below code will open a dialog ========================================
        Intent dialogIntent = new Intent(getApplicationContext(), FCMDialogActivity.class);
        // FCMDialogActivity has to read these extras under the same keys, title and message.
        dialogIntent.putExtra("title",title);
        dialogIntent.putExtra("message",body);
        // With no params the three extras below are absent; with params, each null field becomes
        // an empty string, so the reader sees either no extra or a non-null one.
        if (notificationModel!=null)
        {
            // The key is spelled businesName; the reader must use that exact spelling.
            dialogIntent.putExtra("businesName",notificationModel.getBusiness_name()==null?"":notificationModel.getBusiness_name());
            dialogIntent.putExtra("userName",notificationModel.getUser_name()==null?"":notificationModel.getUser_name());
            dialogIntent.putExtra("status",notificationModel.getStatus_type()!=null?notificationModel.getStatus_type():"");
        }
        // A service is not an activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialogIntent);
    }



    /**
     * This blocks on network I/O, so it must not run on the main thread. Any failure, including a
     * bad URL or undecodable data, returns null. The stream is closed and the connection is
     * released either way.
     */
    public Bitmap getBitmapfromUrl(String imageUrl)
    {
        // Declared outside the try so the finally block can disconnect it; it stays null if the
        // URL constructor throws, hence the null check there.
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        } finally {
            if (connection != null) connection.disconnect();
        }
    }

}
