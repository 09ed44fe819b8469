/*
 * Decodes in two passes off the main thread. The first pass reads only the image's size, and the
 * second decodes with a power-of-two sample size. The bitmap then goes to the image view on the
 * main thread, if that view still exists.
 */
package com.telretix.namajandaju.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes an image resource in the background, subsampled to the requested size.
 */
public class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
    private final Resources resources;
    /**
     * Held weakly, so a pending task does not keep a discarded page's view in memory.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final int reqWidth;
    private final int reqHeight;

    public BitmapWorkerTask(Context context, ImageView imageView, int reqWidth, int reqHeight) {
        this.resources = context.getResources();
        this.imageViewReference = new WeakReference<ImageView>(imageView);
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(resources, params[0], options);
        // Halves while both sides stay at least the requested size.
        int inSampleSize = 1;
        // Example: an 800x1200 image asked for at 320x470 gets 2, since 400x600 still covers the
        // request and 200x300 would not.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, params[0], options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The page may be gone by now.
        ImageView imageView = imageViewReference.get();
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
