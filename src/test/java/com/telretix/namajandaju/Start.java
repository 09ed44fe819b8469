package com.telretix.namajandaju;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the launcher activity that the manifest names, then, after the
 * splash's 2 s, the activity it asked for. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Starts the activity that the package manager resolves for the intent, or for the launch
     * intent when it is null.
     */
    public static Activity launch(Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        return start(intent.setClassName(info.packageName, info.name));
    }

    private static Activity start(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /** What the splash starts once its 2 s have passed. */
    public static Intent mainIntent() throws Exception {
        Activity splash = launch(null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    public static MainActivity main() throws Exception {
        MainActivity main = (MainActivity) start(mainIntent());
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = main();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        StringBuilder out = new StringBuilder(main.getClass().getSimpleName() + ": " + main.getTitle() + "\ntabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(" [").append(tabs.getTabAt(i).getText()).append("]");
        }
        out.append("\npage shown: ").append(pager.getCurrentItem() + 1).append(" of ").append(pager.getAdapter().getCount());
        System.out.println(out);
    }
}
