/*
 * Receives Firebase Cloud Messaging messages, logs their id, notification and data, then
 * rebroadcasts the data payload inside this app. onMessageReceived hands the data map to
 * setPushNotificationToUI, which builds a "push_notification" Intent whose extras come from
 * getBundle. getBundle copies only four known keys, so any other data keys are dropped.
 */
package com.telretix.namajandaju.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFMService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM Message Id: " + remoteMessage.getMessageId());
        Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
        Log.d(TAG, "FCM Data Message: " + remoteMessage.getData());

        Map<String, String> data = remoteMessage.getData();

        setPushNotificationToUI(data);
    }

    private void setPushNotificationToUI(Map<String, String> data) {
        Intent pushNotification = new Intent("push_notification");
        // Restricting the Intent to this package keeps the broadcast from reaching other apps'
        // receivers.
        pushNotification.setPackage(getPackageName());
        pushNotification.putExtras(getBundle(data));
        // Sent through Context.sendBroadcast, not through sendPushBroadcast's
        // LocalBroadcastManager path.
        sendBroadcast(pushNotification);
    }

    private void sendPushBroadcast(Intent pushNotification) {
        // send broadcast
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // sendBroadcastSync runs matching local receivers before returning.
        broadcastManager.sendBroadcastSync(pushNotification);
    }

    public Bundle getBundle(Map<String, String> msgData) {
        Bundle bundle = new Bundle();
        return insertAllDataToBundle(msgData, bundle);
    }

    private Bundle insertAllDataToBundle(Map<String, String> msgData, Bundle bundle) {

        bundle = insertIntoBundle("package_app_store", bundle, msgData);

        bundle = insertIntoBundle("info_url", bundle, msgData);

        bundle = insertIntoBundle("drizzlers_msg", bundle, msgData);

        bundle = insertIntoBundle("only_msg", bundle, msgData);

        return bundle;
    }

    private Bundle insertIntoBundle(String key, Bundle bundle, Map<String, String> msgData) {
        // Absent keys are skipped rather than stored as null, so receivers must check presence;
        // the same bundle is mutated and returned for chaining.
        if (msgData.containsKey(key)) {
            bundle.putString(key, msgData.get(key));
        }
        return bundle;
    }
}
