/*
 * Robolectric tests of the toolbar menu's items, the rating prompt that shares a path with
 * interstitial ads, and the exit dialog on back. Menu items are fired through the toolbar's menu
 * and judged by the next intent the activity started, or by the dialog or toast they leave. Store
 * and share links are checked against the app's package id.
 */
package com.telretix.namajandaju;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.telretix.namajandaju.internet.AccessNetworkJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu, the rating prompt and the exit dialog. The web items run as on a connected device,
 * which the test machine is.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Performs the menu item as a tap would and returns the intent it started, or null when none
     * was. Reading the intent also takes it off the shadow's queue, so each call sees only new
     * starts.
     */
    private static Intent click(MainActivity main, int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static int interstitialsShown() {
        int shown = 0;
        // Counts only Ads log lines that begin with interstitial show, so other ad calls are
        // ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            shown += item.msg.startsWith("interstitial show") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void ratingPromptOnEveryThirdCallElseInterstitialAndNeverAfterRate() throws Exception {
        MainActivity main = Start.main();
        // After this first call, the test expects no dialog and two interstitials shown in total.
        main.showIntertitialAd();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, interstitialsShown());
        // This call is expected to bring up the rating dialog in place of an interstitial, leaving
        // the count at two.
        main.showIntertitialAd();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        assertEquals(2, interstitialsShown());

        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.telretix.namajandaju", shadowOf(main).getNextStartedActivity().getDataString());
        // Once Rate is pressed, the three further calls each show an interstitial (2 + 3 = 5), and
        // the latest dialog is still the rating one.
        for (int i = 0; i < 3; i++) {
            main.showIntertitialAd();
        }
        assertSame(rating, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, interstitialsShown());
    }

    @Test
    public void aboutUsShowsLinkifiedDetails() throws Exception {
        MainActivity main = Start.main();
        click(main, R.id.about_us);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.us_details), message.getText().toString());
        // Two URL spans show that the links in the text were made clickable.
        assertEquals(2, ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length);
    }

    @Test
    public void feedbackMailsTypedText() throws Exception {
        MainActivity main = Start.main();
        click(main, R.id.send_feedback);
        // The dialog's custom view is the EditText that showEmailDialog adds; the test types the
        // feedback into it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("More pages please");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:telretix@example.com", mail.getDataString());
        assertEquals("More pages please", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStorePageOrItsWebPageWithoutStore() throws Exception {
        MainActivity main = Start.main();
        assertEquals("market://details?id=com.telretix.namajandaju", click(main, R.id.menu_rate_review).getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.telretix.namajandaju";
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves. Only the web URL is made resolvable, so the market intent fails and
        // openStore falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        assertEquals(web, click(main, R.id.menu_rate_review).getDataString());
    }

    @Test
    public void moreAppsOpensMakersStorePage() throws Exception {
        // The market search is by publisher, whose name comes from a string resource.
        assertEquals("market://search?q=pub:Telretix", click(Start.main(), R.id.more_apps_menu).getDataString());
    }

    @Test
    public void shareOffersAppLink() throws Exception {
        Intent chooser = click(Start.main(), R.id.menu_app_share);
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.telretix.namajandaju"));
    }

    @Test
    public void webItemWithoutConnectionShowsToast() throws Exception {
        MainActivity main = Start.main();
        // An id that no case handles goes through the network check too.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.pager));
        // The expected toast depends on the machine running the test: none when an interface is
        // up, the no-connection message otherwise. Either way, nothing is started.
        assertEquals(AccessNetworkJob.isNetworkConnected() ? null : "No Internet Connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        MainActivity main = Start.main();
        // Back only shows the exit dialog; the activity finishes only after Exit is pressed.
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(main.isFinishing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }
}
