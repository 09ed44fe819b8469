package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads library's entry point: logs the initialization, since no ad service is
 * reached here.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.d("Ads", "initialize " + appId);
    }
}
