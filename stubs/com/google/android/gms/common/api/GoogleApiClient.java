package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Play services client: connect and disconnect only log, since no Play services
 * are reached here.
 */
public class GoogleApiClient {
    public void connect() {
        Log.d("AppIndex", "connect");
    }

    public void disconnect() {
        Log.d("AppIndex", "disconnect");
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * Argument ignored; the library's addApi registers an Api object.
         */
        public Builder addApi(String api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
