package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the app indexing library: start and end only log the action, since no indexing
 * service is reached here.
 */
public class AppIndex {
    /**
     * A string here; the library's AppIndex.API is an Api object.
     */
    public static final String API = "AppIndex.API";
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {
        public void start(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "start " + action);
        }

        public void end(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "end " + action);
        }
    }
}
