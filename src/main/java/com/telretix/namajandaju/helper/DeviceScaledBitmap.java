/*
 * Scales a drawable resource to fill the screen's shorter side while keeping its aspect ratio.
 * getDeviceScaledBitmap picks which side to fit, newDimension derives the other side from the
 * bitmap's width/height ratio, and scaledBitmap hands both sizes to Bitmap.createScaledBitmap with
 * filtering on. Every helper decodes the resource again, so a single call decodes it several
 * times.
 */
package com.telretix.namajandaju.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class DeviceScaledBitmap {

    private Context context;
    private int bitmapId;

    public DeviceScaledBitmap(Context context, int bmpId) {
        this.context = context;
        this.bitmapId = bmpId;
    }

    private int getDeviceWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    private int getDeviceHeight() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    private Bitmap getBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), bitmapId);
    }

    private int bitmapWidth() {
        return getBitmap().getWidth();
    }

    private int bitmapHeight() {
        return getBitmap().getHeight();
    }

    /**
     * The float cast keeps the fraction: a 1000x500 bitmap gives 2.0, not integer 2 from rounding.
     */
    private float bitmapAspectRatio() {
        return (float) bitmapWidth() / bitmapHeight();
    }

    // Computes the other side so the bitmap keeps its aspect ratio when fitted to the device
    private int newDimension(boolean height) {
        // Results are truncated, e.g. ratio 2.0 on a 1080x1920 screen gives width 3840 when
        // fitting height.
        return height ? (int) (bitmapAspectRatio() * getDeviceHeight()) : (int) (getDeviceWidth() / bitmapAspectRatio());
    }

    private Bitmap scaledBitmap(boolean height) {
        return height ?
        Bitmap.createScaledBitmap(getBitmap(), newDimension(height), getDeviceHeight(), true) :
        Bitmap.createScaledBitmap(getBitmap(), getDeviceWidth(), newDimension(height), true);
    }

    public Bitmap getDeviceScaledBitmap() {
        // Portrait screens fit the height; square or landscape screens fit the width.
        return (getDeviceWidth() < getDeviceHeight()) ? scaledBitmap(true) : scaledBitmap(false);
    }

}
