package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's request: it carries nothing, since no ad service is reached here.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
