/*
 * Robolectric tests of the book screen and the splash before it, each starting the app through
 * Start as a launcher would. They check the splash's scaled image and its 2 s hand-off, the tab
 * and page counts, and how tabs and pages follow each other. They also check the tap that hides
 * the bars, the order of ad and indexing log calls, and the overflow menu.
 */
package com.telretix.namajandaju;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /**
     * Reads the TabLayout's first child, the strip of tab views, and returns the index of the
     * single selected tab, or -1 when none is selected. A second selected tab fails the test.
     */
    private static int selectedTab(MainActivity main) {
        LinearLayout strip = (LinearLayout) ((TabLayout) main.findViewById(R.id.tabs)).getChildAt(0);
        int selected = -1;
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).isSelected()) {
                assertEquals("one tab selected", -1, selected);
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void splashShowsScaledImageThenOpensMainActivity() throws Exception {
        Activity splash = Start.launch(null);
        assertTrue(splash instanceof SplashActivity);
        // Focus is handed to the splash by hand; the scaled image is expected after it.
        splash.onWindowFocusChanged(true);
        // ss is 600x900; the portrait screen fits it to full height.
        int height = splash.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.imageContent)).getDrawable()).getBitmap();
        assertEquals(height, bitmap.getHeight());
        // For a screen height of 470 this is 470 * 2 / 3 = 313 by integer division, the 2:3 shape
        // of the image.
        assertEquals(height * 2 / 3, bitmap.getWidth());

        // 1900 ms is just short of the splash's 2 s, so nothing has started yet. The next 100 ms
        // reach it, and by then the splash must have started MainActivity and be finishing.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bookShowsTabsAndPagesScaledToScreen() throws Exception {
        // Runs each AsyncTask inline, so BitmapWorkerTask has set the page's bitmap by the time
        // the activity is set up.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        MainActivity main = Start.main();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Chapter 2", tabs.getTabAt(1).getText());
        // The tab strip should draw dividers only between tabs.
        assertEquals(LinearLayout.SHOW_DIVIDER_MIDDLE, ((LinearLayout) tabs.getChildAt(0)).getShowDividers());
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        // An 800x1200 page on a 320x470 screen halves once: halving again would go below it.
        Bitmap page = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
        assertEquals(400, page.getWidth());
        assertEquals(600, page.getHeight());
    }

    @Test
    public void tabShowsFirstPageOfItsRange() throws Exception {
        MainActivity main = Start.main();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        // Tab 2 covers pages 4 and 5, and selecting it goes to its first page.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(4, pager.getCurrentItem());
        assertEquals(2, selectedTab(main));

        // Page 5 already belongs to tab 2, so this select is a reselection; the pager is still
        // expected to move back to page 4.
        pager.setCurrentItem(5);
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void pageSelectsTabWhoseRangeHoldsIt() throws Exception {
        MainActivity main = Start.main();
        ViewPager pager = main.findViewById(R.id.pager);
        int[] tabs = new int[6];
        // Walks from the last page to the first, recording which tab each page leaves selected;
        // the pages pair up two per tab.
        for (int page = 5; page >= 0; page--) {
            pager.setCurrentItem(page);
            tabs[page] = selectedTab(main);
        }
        assertArrayEquals(new int[]{0, 0, 1, 1, 2, 2}, tabs);
    }

    @Test
    public void tapOnPageTogglesActionBarAndTabs() throws Exception {
        MainActivity main = Start.main();
        View page = ((ViewPager) main.findViewById(R.id.pager)).getChildAt(0);
        View tabs = main.findViewById(R.id.tabs);
        // The first tap hides both bars and the second brings them back.
        page.performClick();
        assertFalse(main.getSupportActionBar().isShowing());
        assertEquals(View.GONE, tabs.getVisibility());
        page.performClick();
        assertTrue(main.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    @Test
    public void adsAndIndexingFollowTheActivity() throws Exception {
        // Drives MainActivity through its whole life in one chain, from setup to destroy, using
        // the intent the splash would start.
        Robolectric.buildActivity(MainActivity.class, Start.mainIntent()).setup().pause().stop().destroy();
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Ads") || item.tag.equals("AppIndex")) {
                // Keeps only the first word of each message, since the regex drops everything from
                // the first space on; the sequence is then compared in order as one string.
                calls.add(item.msg.replaceAll(" .*", ""));
            }
        }
        assertEquals("[initialize, banner, connect, start, banner, interstitial, banner, end, disconnect, banner]",
                calls.toString());
    }

    @Test
    public void overflowMenuShowsIconsAndHomeDoesNothingMore() throws Exception {
        MainActivity main = Start.main();
        MenuBuilder menu = (MenuBuilder) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // getOptionalIconsVisible is not public on MenuBuilder, so it is called by reflection to
        // confirm that icons show in the overflow menu.
        assertTrue((Boolean) ReflectionHelpers.callInstanceMethod(menu, "getOptionalIconsVisible"));
        assertTrue(menu.findItem(R.id.about_us).getIcon() != null);
        // Home is expected neither to finish the activity nor to start another.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
