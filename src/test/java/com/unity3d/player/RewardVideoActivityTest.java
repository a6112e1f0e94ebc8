/*
 * Drives RewardVideoActivity through its buttons and reads back the toasts. Showing before a load
 * only reports that an ad must be loaded first. A horizontal load caches the ad, and a later show
 * plays it through show, verify and close. The vertical load-and-show button plays its ad as soon
 * as caching finishes, and each load completes only when the main looper is idled.
 */
package com.unity3d.player;

import com.yx.push2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {

    @Test
    public void buttonsLoadThenShowOrLoadAndShowOnceCached() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.InitGroMoreSdk(app, "5012345", "游戏", "key", true);
        RewardVideoActivity activity = Robolectric.buildActivity(RewardVideoActivity.class).setup().get();
        activity.findViewById(R.id.bt_show_horizontal_reward).performClick();
        // Show with nothing cached only toasts the load-first message.
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.bt_load_horizontal_reward).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("激励视频素材缓存成功！", ShadowToast.getTextOfLatestToast());
        // Caching alone must not start playback; the show toast appears only after the show button
        // is pressed.
        assertFalse(ShadowToast.showedToast("激励onRewardedAdShow！"));
        activity.findViewById(R.id.bt_show_horizontal_reward).performClick();
        assertTrue(ShadowToast.showedToast("激励onRewardedAdShow！"));
        assertTrue(ShadowToast.showedToast("onRewardVerify！"));
        assertEquals("激励onRewardedAdClosed！", ShadowToast.getTextOfLatestToast());
        // The vertical slot was never loaded, so the horizontal ad cached earlier does not make it
        // showable.
        activity.findViewById(R.id.bt_show_vertical_reward).performClick();
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());

        // Clears recorded toasts so the checks below cover only the load-and-show path.
        ShadowToast.reset();
        activity.findViewById(R.id.bt_load_show_vertical_reward).performClick();
        // Nothing appears synchronously on click; caching, show and close all happen once the
        // looper runs.
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("激励视频素材缓存成功！"));
        assertTrue(ShadowToast.showedToast("激励onRewardedAdShow！"));
        assertEquals("激励onRewardedAdClosed！", ShadowToast.getTextOfLatestToast());
    }
}
