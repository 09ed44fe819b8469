/*
 * Shows a splash image scaled to the device, then either lets
 * BackgroundPushNotificationIntentHandler process the launching intent or opens MainActivity after
 * a 2000 ms delay and finishes itself. The image is set when window focus changes, after the
 * window is up.
 */
package com.telretix.namajandaju;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telretix.namajandaju.helper.BackgroundPushNotificationIntentHandler;
import com.telretix.namajandaju.helper.DeviceScaledBitmap;

public class SplashActivity extends AppCompatActivity {
    ImageView image;
    /**
     * Delay in milliseconds before MainActivity is started.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowFullScreen();
        setContentView(R.layout.splash_screen);
        processPushNotificationIntent();
    }

    private void windowFullScreen() {
        // Must run before setContentView, which is why onCreate calls it first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, and builds a new scaled bitmap each time.
        image = findViewById(R.id.imageContent);
        image.setImageBitmap(getDeviceSplashScreen());
    }

    private Bitmap getDeviceSplashScreen() {
        DeviceScaledBitmap scaleBitmap = new DeviceScaledBitmap(this, R.drawable.ss);
        return scaleBitmap.getDeviceScaledBitmap();
    }

    private void processPushNotificationIntent() {
        Log.d("SplashFirebase", "processExtraData called.");
        BackgroundPushNotificationIntentHandler intentHandler = new BackgroundPushNotificationIntentHandler(this);
        // When checkIntentAction returns true, this activity does not start MainActivity itself.
        if (!intentHandler.checkIntentAction(getIntent())) {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainActivityIntent();
                // Finishing after the start keeps the splash out of the back stack, so pressing
                // back does not return to it.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    private void startMainActivityIntent() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
    }
}
