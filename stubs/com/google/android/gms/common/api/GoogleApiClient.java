package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Play services client: it keeps the APIs it was built with and logs connect
 * and disconnect, since no Play services are reached here.
 */
public class GoogleApiClient {
    private final String apis;

    GoogleApiClient(String apis) {
        this.apis = apis;
    }

    public void connect() {
        Log.d("AppIndex", "connect " + apis);
    }

    public void disconnect() {
        Log.d("AppIndex", "disconnect " + apis);
    }

    public static class Builder {
        private String apis = "";

        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            apis += api;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
