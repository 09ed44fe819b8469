/*
 * Robolectric tests of push messages in both app states. One push is received while MainActivity
 * is open and is fed straight to the messaging service. Another is tapped while the app is closed
 * and arrives as a push_notification intent to the launcher activity. The tests check the dialog's
 * text and buttons, where its Open button leads, and whether the splash goes on to MainActivity.
 */
package com.telretix.namajandaju;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.telretix.namajandaju.services.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushWhileOpenShowsAlertUntilPaused() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Start.mainIntent()).setup();
        // The service is set up on its own and fed a RemoteMessage built from a plain data map,
        // the way a push's data payload would arrive.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<String, String>();
        data.put("drizzlers_msg", "A new chapter is out");
        // With info_url and no package_app_store, the neutral button is Open, and it starts
        // ACTION_VIEW on that URL.
        data.put("info_url", "http://www.example.com/new");
        service.onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new chapter is out", shadowOf(alert).getMessage());
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://www.example.com/new", open.getDataString());

        // After pause, the same push must show no new dialog, so the latest dialog is still the
        // first alert.
        controller.pause();
        service.onMessageReceived(new RemoteMessage(data));
        ShadowLooper.idleMainLooper();
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pushTappedWhileClosedShowsAlertOverSplash() throws Exception {
        Activity splash = Start.launch(new Intent("push_notification").putExtra("only_msg", "Welcome back"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome back", shadowOf(alert).getMessage());
        // only_msg gets Ok alone, so the neutral button is hidden.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // With the alert up, the splash is expected not to start MainActivity after its 2 s.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A push without a message shows nothing, and the splash goes on.
        splash = Start.launch(new Intent("push_notification").putExtra("info_url", "http://www.example.com"));
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
