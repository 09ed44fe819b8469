/*
 * Wraps the intents behind the menu's web items around one context. Feedback goes out as a mailto
 * intent from a small input dialog, rating and more apps go through openStore, and sharing sends a
 * plain-text link through a chooser. isNetworkConnected is static and separate: it checks the
 * device's interfaces rather than any connection service.
 */
package com.telretix.namajandaju.internet;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.telretix.namajandaju.R;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The menu's jobs that need the network: feedback mail, the store pages and sharing.
 */
public class AccessNetworkJob {
    /**
     * Prefix of the store's web pages, used both for the fallback in openStore and for the link in
     * shareIt.
     */
    private static final String STORE_WEB = "https://play.google.com/store/apps/";
    private Context context;

    public AccessNetworkJob(Context context) {
        this.context = context;
    }

    /**
     * No context reaches this, so it asks the device's own network interfaces: true when one that
     * is not loopback is up.
     */
    public static boolean isNetworkConnected() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when the device has no interfaces; that case
            // counts as not connected, as does a SocketException.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException e) {
        }
        return false;
    }

    /**
     * Always returns true. The typed text is read only when Send is pressed, so the mail carries
     * what the box holds at that moment.
     */
    public boolean showEmailDialog() {
        final EditText input = new EditText(context);
        input.setHint("Your feedback");
        new AlertDialog.Builder(context)
                .setTitle("Send feedback")
                .setView(input)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
                        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, input.getText().toString());
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        return true;
    }

    public void goToPlayStroe(String appId) {
        openStore("details?id=" + appId);
    }

    public void moreApps() {
        // The publisher name comes from a string resource, giving a market search of search?q=pub:
        // followed by that name.
        openStore("search?q=pub:" + context.getString(R.string.store_publisher));
    }

    private void openStore(String query) {
        // The store's web page is the fallback when no app takes the market link. A new task, as
        // a push alert may start it from a context that is no activity.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + query))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void shareIt() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The shared text is the app name, a space, and the app's store web page built from the
        // play_store_id resource.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " " + STORE_WEB + "details?id=" + context.getString(R.string.play_store_id));
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
