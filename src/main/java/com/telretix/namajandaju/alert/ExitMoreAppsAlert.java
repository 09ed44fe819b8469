/*
 * Builds and shows a three-button dialog on the given activity. Exit hands control back to the
 * activity, More apps opens the maker's store search through AccessNetworkJob, and Cancel, having
 * no listener, only closes the dialog.
 */
package com.telretix.namajandaju.alert;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telretix.namajandaju.DrizzlersActivity;
import com.telretix.namajandaju.internet.AccessNetworkJob;

/**
 * Asks before the app exits, and offers the maker's other apps.
 */
public class ExitMoreAppsAlert {
    private DrizzlersActivity activity;

    public ExitMoreAppsAlert(DrizzlersActivity activity) {
        this.activity = activity;
    }

    public void showExitMoreAppsAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Do you want to exit?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The activity decides what exiting means; MenuTest expects the activity
                        // to be finishing after this button.
                        activity.superBackPressedForOthers();
                    }
                })
                .setNeutralButton("More apps", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        new AccessNetworkJob(activity).moreApps();
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
