package com.telretix.namajandaju.helper;

import android.app.Activity;
import android.content.Intent;

import com.telretix.namajandaju.alert.PushNotificationAlert;

/**
 * A push tapped while the app is closed opens the launcher activity with the action
 * "push_notification" and the push data as extras.
 */
public class BackgroundPushNotificationIntentHandler {
    private Activity activity;

    public BackgroundPushNotificationIntentHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean checkIntentAction(Intent intent) {
        if ("push_notification".equals(intent.getAction())) {
            PushNotificationAlert alert = new PushNotificationAlert(activity, intent.getExtras());
            return alert.isPushNotificationShouldShown();
        }
        return false;
    }
}
