/*
 * Checks that, once the ad SDK has been initialised, GoBanner on the application launches
 * BannerActivity with its own task. It also checks that building that activity from the launch
 * intent leaves exactly one visible view in its banner container after the main looper runs.
 */
package com.unity3d.player;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.yx.push2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {

    @Test
    public void goBannerOpensBannerActivityWhichShowsABanner() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The SDK is initialised before GoBanner, the same order every ad test here uses before
        // asking for an ad.
        app.InitGroMoreSdk(app, "5012345", "游戏", "key", true);
        app.GoBanner();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), started.getComponent().getClassName());
        // started from the application, so it needs a task of its own
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The activity is built from the intent the application actually started, so it sees the
        // same extras and flags.
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class, started).setup().get();
        ViewGroup container = activity.findViewById(R.id.banner_container);
        // Drains work posted to the main looper, where the banner load completes; checking the
        // child count before this would not see the banner.
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
