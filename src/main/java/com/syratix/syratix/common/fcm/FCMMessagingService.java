/*
 * Receives Firebase data messages and turns the JSON string under their "message" key into a
 * system notification that opens HomeActivity when tapped. showNotification parses that string
 * with Gson into a Notification model and posts the notification under the model's id. It then
 * stores the badge and pending counts in shared preferences and broadcasts the same JSON and
 * counts. onNewToken saves each refreshed token and raises a preference flag marking that the
 * token needs updating.
 */
package com.syratix.syratix.common.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.log.Logger;
import app.model.Notification;
import com.google.gson.Gson;

import com.syratix.syratix.R;
import com.syratix.syratix.common.Util.SyratixConstants;
import com.syratix.syratix.common.Util.SharedPrefUtils;
import com.syratix.syratix.view.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        final Map<String,String> map = message.getData();
        // The data map becomes a JSONObject only so the "message" entry can be fetched; if that
        // key is absent, get throws JSONException, which is logged, and no notification is shown.
        final JSONObject object = new JSONObject(map);
        Log.e("JSON_OBJECT",object.toString());
        try {
            showNotification(object.get("message").toString());
        } catch (JSONException e) {
            Logger.e("FCMMessagingService", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("NEW_TOKEN", token);

        // The token is stored before the update flag is raised, so anything that sees the flag set
        // finds the new token already saved.
        SharedPrefUtils.setSharedPrefString(this, SyratixConstants.FIREBASE_TOKEN, token);
        SharedPrefUtils.setSharedPrefBoolean(this, SyratixConstants.UPDATE_FIREBASE_TOKEN, true);
    }

    /**
     * shows a notification based on the msg received from the server
     * <br>The tray is added via builder, logo has been set and tapping on it opens the Home Activity
     */
    public void showNotification(String msg) {
        try {
            // If msg does not parse as a Notification, Gson throws and the outer catch logs it, so
            // the notification, the stored counts and the broadcast are all skipped.
            Notification messageObject = new Gson().fromJson(msg, Notification.class) ;
            //Intent to launch when the notification is tapped
            Intent i = new Intent(this, HomeActivity.class);
            i.putExtra("json", msg);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A random request code makes each PendingIntent distinct, so FLAG_UPDATE_CURRENT does
            // not replace the "json" extra of a notification still in the tray with a newer
            // message.
            PendingIntent pi = PendingIntent.getActivity(this, new Random().nextInt(), i, PendingIntent.FLAG_UPDATE_CURRENT);
            // Create a pull down notification using NotificationCompat class...
            String channelId = "com.syratix.syratix.common.fcm";
            NotificationCompat.Builder m = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .setContentTitle(getApplicationContext().getString(R.string.app_name))
                    .setContentText(messageObject.getText())
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setColor(getResources().getColor(R.color.light_orange))
                    .setSmallIcon(R.drawable.loading_bear_small);
            //Use the notification manager to display in pull down...
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The long id is cast to int, keeping its low 32 bits; posting again with the same id
            // replaces the earlier notification instead of adding another.
            nm.notify((int) messageObject.getNotificationId(), m.build());

            // Counts are saved before the broadcast, so they persist even when no receiver handles
            // the broadcast.
            SharedPrefUtils.setSharedPrefInteger(getApplicationContext(), SyratixConstants.PREF_UNREAD_NOTIFICATION, messageObject.getBadge());
            SharedPrefUtils.setSharedPrefInteger(getApplicationContext(), SyratixConstants.PREF_PENDING_NOTIFICATION, messageObject.getPending());

            //Trigger a broadcast for the notification receiver
            Intent intent = new Intent("com.syratix.syratix.common.receiver.NotificationReceiver.NOTIFICATION_ACTION");
            intent.putExtra("json", msg);
            intent.putExtra("unread_count", messageObject.getBadge());
            intent.putExtra("pending_count", messageObject.getPending());
            sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e("GCM SERVICE", "Error at showNotification()");
            e.printStackTrace();
        }
    }

}
