// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging).
// There is no push service here; a message delivered to the service as an Intent with the messaging
// action ("from" and "gcm.notification.title"/"gcm.notification.body" extras, the other string
// extras as data) reaches onMessageReceived, and a send event ("message_id") reaches a(String) =
// onMessageSent.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_MESSAGE_SENT = "com.google.firebase.MESSAGE_SENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** onMessageSent */
    public void a(String messageId) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.equals("from") && !key.startsWith("gcm.")) {
                    data.put(key, (String) value);
                }
            }
            String title = extras.getString("gcm.notification.title");
            String body = extras.getString("gcm.notification.body");
            RemoteMessage.Notification notification = title != null || body != null ? new RemoteMessage.Notification(title, body) : null;
            onMessageReceived(new RemoteMessage(extras.getString("from"), data, notification));
        } else if (intent != null && ACTION_MESSAGE_SENT.equals(intent.getAction())) {
            a(intent.getStringExtra("message_id"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
