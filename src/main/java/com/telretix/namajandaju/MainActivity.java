/*
 * Shows a swipeable set of full-screen image pages under a row of tabs, where each tab covers a
 * contiguous range of pages. Three resource arrays drive it: image_array sets the page count, and
 * image_start_array and image_end_arary give each tab's first and last page index. Tapping a tab
 * jumps the ViewPager to that tab's start page, and swiping to a page highlights the tab whose
 * range contains it. As pages are created, the pager adapter calls back through ShowInterstitialAd
 * into the parent's rating prompt or interstitial, and onStart and onStop report a view action to
 * App Indexing.
 */
package com.telretix.namajandaju;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telretix.namajandaju.helper.BitmapWorkerTask;
import com.telretix.namajandaju.helper.ShowInterstitialAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.reflect.Method;

/**
 * Main Activity
 */
public class MainActivity extends DrizzlersActivity implements ShowInterstitialAd {
    CoordinatorLayout rootLayout;
    /**
     * Obtained in onCreate and recycled in onDestroy, like the two range arrays.
     */
    TypedArray images;
    TypedArray imagesStartArray;
    TypedArray imagesEndArray;
    int deviceWidth;
    int deviceHeight;
    String[] tabTitleArray;
    /*Adepter Start*/
    ImagePagerAdapter imagePagerAdapter;
    /*Adepter End*/
    String mail = "";
    Toolbar toolbar;
    EditText input;
    AdView mAdView;
    InterstitialAd mInterstitialAd;

    /**
     * True while the action bar and tabs are visible; hideAppBar flips it on each call.
     */
    private boolean AppBAr_Status = true;
    /**
     * Connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    private TabLayout tabLayout;
    ViewPager viewPager;
    AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws; the
        // arrays and screen size are also read before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        images = getResources().obtainTypedArray(R.array.image_array);
        imagesStartArray = getResources().obtainTypedArray(R.array.image_start_array);
        imagesEndArray = getResources().obtainTypedArray(R.array.image_end_arary);
        tabTitleArray = getResources().getStringArray(R.array.tab_title_array);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The screen's pixel size is kept for loadBitmap, which decodes images at that size.
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
        setContentView(R.layout.activity_main);

        appBarLayout = findViewById(R.id.bar_layout);

        // The tab layout is built before the pager, but the tab listener only uses viewPager when
        // a tab is tapped later, so viewPager is already set by then.
        processingTabLayout();
        processingViewPager();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // initAdView looks up R.id.adView, so it has to follow setContentView.
        initAdView();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Works on the tab strip, the LinearLayout that TabLayout holds as its first child. It clears
     * the selected state on the view of TabLayout's selected tab and sets it on tab i.
     * setScrollPosition only moves the indicator and scrolls the strip without selecting the tab,
     * so calls from page changes fire no onTabSelected. i must be a valid tab index.
     */
    public void selectTab(int i) {
        LinearLayout ll = (LinearLayout) tabLayout.getChildAt(0);
        ll.getChildAt(tabLayout.getSelectedTabPosition()).setSelected(false);
        ll.getChildAt(i).setSelected(true);
        tabLayout.setScrollPosition(i, 0f, true);
    }

    public void setPageCurrentItem(final int item, final int tab) {
        // Posting defers the tab highlight and page change until the current event, such as the
        // tab tap, has finished on the main looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                System.gc();
                selectTab(tab);
                viewPager.setCurrentItem(item);
            }
        });
    }

    public void addingTab() {
        for (String s : tabTitleArray) {
            tabLayout.addTab(tabLayout.newTab().setText(s));
        }
    }

    public void setTabDivider() {
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.GRAY);
        // The divider is 2 px wide and 1 px tall; SHOW_DIVIDER_MIDDLE draws it only between tabs,
        // inset 10 px at top and bottom.
        drawable.setSize(2, 1);
        linearLayout.setDividerPadding(10);
        linearLayout.setDividerDrawable(drawable);
    }

    public void processingTabLayout() {
        tabLayout = findViewById(R.id.tabs);
        setTabDivider();
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // added tab does not trigger a page change.
        addingTab();
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
                // Jumps to the tab's start page from image_start_array; a missing entry yields -1.
                setPageCurrentItem(imagesStartArray.getInteger(tab.getPosition(), -1), tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting jumps back to the tab's start, so tapping the current tab after
                // swiping returns to its first page.
                selectTab(tab.getPosition());
                setPageCurrentItem(imagesStartArray.getInteger(tab.getPosition(), -1), tab.getPosition());
            }
        });
    }

    public void selectTabFromPageChange(int pageNum) {
        // Each tab's range is inclusive. With starts {0, 5} and ends {4, 9}, page 6 fails the
        // first range and matches the second, so tab 1 is highlighted. When ranges overlap, every
        // matching tab is passed to selectTab in order and the last one stays highlighted; a page
        // outside all ranges leaves the highlight unchanged.
        for (int i = 0; i < imagesStartArray.length(); i++) {
            if ((imagesStartArray.getInteger(i, -1) <= pageNum) && (pageNum <= imagesEndArray.getInteger(i, -1)))
                selectTab(i);
        }
    }

    /**
     * Viewpager Processing.
     */
    public void processingViewPager() {
        viewPager = findViewById(R.id.pager);
        // The page count is the number of entries in image_array, and this activity serves as the
        // ShowInterstitialAd callback.
        imagePagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images.length(), this);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection updates the tab highlight; scroll progress and state
                // callbacks are ignored.
                selectTabFromPageChange(position);
                Log.d("Viewpager", "viewpage comes here.");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Image Pager Adapter Class.
     */
    public static class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private final int mSize;
        ShowInterstitialAd show;

        public ImagePagerAdapter(FragmentManager fm, int size, ShowInterstitialAd s) {
            super(fm);
            mSize = size;
            show = s;
        }

        @Override
        public int getCount() {
            return mSize;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs whenever the adapter creates a fragment, including neighbours built
            // ahead of time and pages rebuilt after their state was dropped. Every position
            // divisible by four (0, 4, 8, ...) triggers the callback, so even creating the first
            // page can do so.
            if (position % 4 == 0) {
                show.showIntertitialAd();
            }
            return ImageDetailFragment.newInstance(position);
        }

    }

    @Override
    public boolean backToPreviousFragment() {
        // Returning false means the home menu item does nothing beyond the parent's handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back shows the exit alert instead of finishing the activity directly.
        exitAlertShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The three arrays are recycled after super.onDestroy and must not be read afterwards.
        images.recycle();
        imagesStartArray.recycle();
        imagesEndArray.recycle();
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Same reflection as showMenuIcon, repeated each time the options panel is prepared,
        // except that a missing method is logged rather than ignored.
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e("account_name", "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    public void hideAppBar() {
        if (AppBAr_Status) {
            Log.d("HideAppBar", "Program Comes here.");
            AppBAr_Status = false;
            getSupportActionBar().hide();
            tabLayout.setVisibility(View.GONE);
        } else {
            AppBAr_Status = true;
            getSupportActionBar().show();
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showIntertitialAd() {
        // Routes the pager's callback into the parent's promptRating, which shows an interstitial
        // only when no rating prompt was shown.
        promptRating();
    }

    public void loadBitmap(int resId, ImageView mImageView) {
        // A new task is created per call and decodes the resource asynchronously at the screen
        // size captured in onCreate.
        BitmapWorkerTask task = new BitmapWorkerTask(this, mImageView, deviceWidth, deviceHeight);
        task.execute(resId);
    }

    /**
     * App Indexing action for the main page.
     */
    public Action getIndexApiAction() {
        // A new Action with the same name and URL is built on each call, once in onStart and once
        // in onStop.
        Thing object = new Thing.Builder()
                .setName("Main Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client connects before the view action starts; onStop ends the action and then
        // disconnects, reversing this order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
