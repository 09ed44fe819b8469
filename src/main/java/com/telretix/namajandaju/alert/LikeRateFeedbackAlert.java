/*
 * Keeps a call counter and a rated flag in the default shared preferences, so the count carries
 * over between launches. promptRating bumps the counter and, on counts that are multiples of
 * three, shows a dialog whose Rate button sets the flag and opens the app's store page.
 */
package com.telretix.namajandaju.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telretix.namajandaju.R;
import com.telretix.namajandaju.internet.AccessNetworkJob;

/**
 * Asks the user to rate the app on every third call, until the user chose Rate.
 */
public class LikeRateFeedbackAlert {
    private static final String PROMPT_COUNT = "rating_prompt_count";
    private static final String RATED = "rating_done";
    private Context context;
    private SharedPreferences preferences;

    public LikeRateFeedbackAlert(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns true only when the dialog was shown, so a caller can skip what it would otherwise
     * show. The counter is saved before the check: a stored 2 becomes 3, 3 % 3 is 0 and the dialog
     * shows; a stored 3 becomes 4 and nothing shows.
     */
    public boolean promptRating() {
        // Once rated, the counter stops growing too.
        if (preferences.getBoolean(RATED, false)) {
            return false;
        }
        int count = preferences.getInt(PROMPT_COUNT, 0) + 1;
        preferences.edit().putInt(PROMPT_COUNT, count).apply();
        if (count % 3 != 0) {
            return false;
        }
        showRatingDialog();
        return true;
    }

    private void showRatingDialog() {
        final AccessNetworkJob networkJob = new AccessNetworkJob(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you like " + context.getString(R.string.app_name) + "? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag is written before the store opens, so later calls return false
                        // whatever happens next.
                        preferences.edit().putBoolean(RATED, true).apply();
                        networkJob.goToPlayStroe(context.getString(R.string.play_store_id));
                    }
                })
                .setNeutralButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Feedback and Later leave the flag unset, so the prompt comes back three
                        // calls later.
                        networkJob.showEmailDialog();
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
