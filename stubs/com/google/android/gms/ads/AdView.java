package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ads library's banner: an empty view that logs each call, since no ad
 * service is reached here.
 */
public class AdView extends View {
    /**
     * Ignores the adSize and adUnitId attributes the library's AdView reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d("Ads", "banner loadAd");
    }

    public void pause() {
        Log.d("Ads", "banner pause");
    }

    public void resume() {
        Log.d("Ads", "banner resume");
    }

    public void destroy() {
        Log.d("Ads", "banner destroy");
    }
}
