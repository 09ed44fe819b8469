/*
 * Turns a push's data bundle into an alert. The bundle's message key gives the dialog text, and
 * for drizzlers_msg a third button depends on which link key is present. The check method shows
 * the dialog itself and reports whether it did, so a caller can tell whether anything appeared.
 */
package com.telretix.namajandaju.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telretix.namajandaju.internet.AccessNetworkJob;

/**
 * Shows the message of a push: only_msg with Ok, or drizzlers_msg with Ok and an Install
 * (package_app_store) or Open (info_url) button.
 */
public class PushNotificationAlert {
    private Context context;
    private Bundle bundle;

    public PushNotificationAlert(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
    }

    /**
     * A null bundle, or one with neither message key, shows nothing and returns false, and the
     * half-built builder is dropped. When both keys are present, only_msg wins and no third button
     * is added.
     */
    public boolean isPushNotificationShouldShown() {
        if (bundle == null) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton("Ok", null);
        if (bundle.containsKey("only_msg")) {
            builder.setMessage(bundle.getString("only_msg"));
        } else if (bundle.containsKey("drizzlers_msg")) {
            builder.setMessage(bundle.getString("drizzlers_msg"));
            drizzlersMsgButton(builder);
        } else {
            return false;
        }
        builder.show();
        return true;
    }

    /**
     * package_app_store is checked first, so with both keys set the button is Install and info_url
     * is ignored. With neither key, the dialog keeps only Ok.
     */
    private void drizzlersMsgButton(AlertDialog.Builder builder) {
        final String appId = bundle.getString("package_app_store");
        final String url = bundle.getString("info_url");
        if (appId != null) {
            builder.setNeutralButton("Install", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new AccessNetworkJob(context).goToPlayStroe(appId);
                }
            });
        } else if (url != null) {
            builder.setNeutralButton("Open", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The receiver's context need not be an activity.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }
}
