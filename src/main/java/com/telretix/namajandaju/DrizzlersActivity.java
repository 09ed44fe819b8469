/*
 * Provides the shared behaviour for the app's activities: options-menu handling, an about dialog,
 * an AdMob banner and interstitial, and a push-notification receiver. Menu selections enter
 * through onOptionsItemSelected, which handles items that need no connection directly and sends
 * the rest through a network check to AccessNetworkJob. onResume registers a fresh receiver and
 * resumes the banner, onPause pauses the banner and unregisters that same receiver, and onDestroy
 * destroys the banner. Subclasses call initAdView after setting a layout that contains
 * R.id.adView. The interstitial must be set up, directly or through initAdView, before
 * promptRating or showAdmobInterstitialAd runs, because both use the interstitial field without a
 * null check.
 */
package com.telretix.namajandaju;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.telretix.namajandaju.alert.ExitMoreAppsAlert;
import com.telretix.namajandaju.alert.LikeRateFeedbackAlert;
import com.telretix.namajandaju.alert.PushNotificationAlert;
import com.telretix.namajandaju.internet.AccessNetworkJob;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Method;

/**
 * Drizzlers Activity
 */
public abstract class DrizzlersActivity extends AppCompatActivity {
    /**
     * Set only by initAdView and null until then, which is why the pause, resume and destroy
     * helpers check it before use.
     */
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Replaced on every getPushNotificationReciever call; onPause unregisters whatever was stored
     * last, so each onResume registration is paired with the next onPause.
     */
    BroadcastReceiver receiver;

    public void windowFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The policy built below permits everything, so disk and network access on the main thread
     * raise no StrictMode violations; the SDK check limits this to versions after Froyo, where
     * StrictMode exists.
     */
    public void addThreadStrictModePolicy() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            threadStrictModePolicySet();
        }
    }

    private void threadStrictModePolicySet() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        showMenuIcon(menu);
        return true;
    }

    // Makes overflow menu icons visible through the hidden MenuBuilder method.
    public void showMenuIcon(Menu menu) {
        // Reflection is tried only when the menu's runtime class is named MenuBuilder. A missing
        // setOptionalIconsVisible method is ignored and the menu shows without icons, while any
        // other reflection failure is rethrown as a RuntimeException.
        if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (NoSuchMethodException e) {
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Log.d("Dialog", "Program comes here");
        // menuWithoutNet returns true when it handled the id, so only the remaining ids reach the
        // network check; the super call's result is returned in every case.
        if (!menuWithoutNet(id)) {
            menuWithWeb(id);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Home calls the subclass's backToPreviousFragment and about_us opens the about dialog; any
     * other id returns false so the caller can try the network-backed items.
     */
    private boolean menuWithoutNet(int id) {
        switch (id) {
            case android.R.id.home:
                backToPreviousFragment();
                break;
            case R.id.about_us:
                aboutUsDialog();
                break;
            default:
                return false;
        }
        return true;
    }

    private void menuWithWeb(int id) {
        // When offline, every remaining id gets the toast, including ids menuWithWebSwitch does
        // not handle; when online, unknown ids fall through the switch and do nothing.
        if (AccessNetworkJob.isNetworkConnected()) {
            menuWithWebSwitch(id);
        } else {
            noInternetToast();
        }
    }

    private void noInternetToast() {
        Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
    }

    private void menuWithWebSwitch(int id) {
        switch (id) {
            case R.id.send_feedback:
                showEmailDialog();
                break;
            case R.id.more_apps_menu:
                moreApps();
                break;
            case R.id.menu_rate_review:
                rateIt();
                break;
            case R.id.menu_app_share:
                shareIt();
                break;
        }
    }

    private boolean showEmailDialog() {
        // Each handler builds a new AccessNetworkJob bound to this activity, and none is kept
        // between selections.
        AccessNetworkJob networkJob = new AccessNetworkJob(this);
        return networkJob.showEmailDialog();
    }

    private void rateIt() {
        AccessNetworkJob networkJob = new AccessNetworkJob(this);
        networkJob.goToPlayStroe(getString(R.string.play_store_id));
    }

    private void moreApps() {
        AccessNetworkJob networkJob = new AccessNetworkJob(this);
        networkJob.moreApps();
    }

    private void shareIt() {
        AccessNetworkJob networkJob = new AccessNetworkJob(this);
        networkJob.shareIt();
    }

    private AlertDialog createAboutUsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        return aboutUsDialogViewSetting(builder);
    }

    private AlertDialog aboutUsDialogViewSetting(AlertDialog.Builder builder) {
        builder.setIcon(R.drawable.ic_people_black_18dp);
        return aboutUsDialogButtonInitialize(builder);
    }

    private AlertDialog aboutUsDialogButtonInitialize(AlertDialog.Builder builder) {
        final SpannableString aboutUsMsg = new SpannableString(getString(R.string.us_details));
        // Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses in
        // the text into link spans.
        Linkify.addLinks(aboutUsMsg, Linkify.ALL);
        // The listener is empty, so tapping Ok only dismisses the dialog.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setMessage(aboutUsMsg)
                .setTitle("  ");
        return builder.create();
    }

    public boolean aboutUsDialog() {
        final AlertDialog dialog = createAboutUsDialog();
        // The message TextView exists only after show(), so the movement method is set afterwards;
        // without it the linkified spans would not respond to taps.
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    public abstract boolean backToPreviousFragment();

    public void exitAlertShow() {
        ExitMoreAppsAlert exitAlert = new ExitMoreAppsAlert(this);
        exitAlert.showExitMoreAppsAlertDialog();
    }

    /**
     * Lets subclasses that override onBackPressed still run the default back handling, which
     * finishes the activity.
     */
    public void superBackPressedForOthers() {
        super.onBackPressed();
    }

    public BroadcastReceiver getPushNotificationReciever() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Repeats the action check that the IntentFilter in
                // registerPushNotificationReciever already applies.
                if ("push_notification".equals(intent.getAction())) {
                    processPushNotificationIntent(context, intent);
                }
            }
        };
        return receiver;
    }

    public void processPushNotificationIntent(Context context, Intent intent) {
        // The alert is built from the intent's extras with the receiving context, and
        // isPushNotificationShouldShown decides what is displayed.
        PushNotificationAlert alert = new PushNotificationAlert(context, intent.getExtras());
        alert.isPushNotificationShouldShown();
    }

    private void registerPushNotificationReciever() {
        IntentFilter filter = new IntentFilter("push_notification");
        // Passing C2D_MESSAGE as the broadcast permission means only senders holding that
        // permission can deliver here; the null handler makes onReceive run on the main thread.
        registerReceiver(getPushNotificationReciever(), filter, Manifest.permission.C2D_MESSAGE, null);
    }

    public void promptRating() {
        LikeRateFeedbackAlert like = new LikeRateFeedbackAlert(this);
        // An interstitial is shown only when promptRating returns false, so one call produces
        // either the rating prompt or the ad, never both.
        if (!like.promptRating()) {
            showAdmobInterstitialAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerPushNotificationReciever();
        resumeAd();
    }

    @Override
    protected void onPause() {
        // The banner is paused before super.onPause and the receiver is unregistered after it;
        // unregistering needs the registration done in onResume, otherwise unregisterReceiver
        // throws IllegalArgumentException.
        pauseAd();
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass tears down the activity.
        destroyAd();
        super.onDestroy();
    }

    private void pauseAd() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    private void destroyAd() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    private void resumeAd() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void initAdView() {
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_banner_ad_id));
        // Must run after setContentView with a layout containing R.id.adView, since loadAdmobAd
        // uses the result immediately.
        mAdView = findViewById(R.id.adView);
        loadAdmobAd();
        initInerestialAd();
    }

    private void loadAdmobAd() {
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
    }

    public void initInerestialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interesial_ad_id));
        // A new ad is requested each time one is closed, so a loaded ad is normally ready for the
        // next showAdmobInterstitialAd call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showAdmobInterstitialAd() {
        // If no ad has finished loading, nothing is shown and no extra request is made.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

}
