/*
 * Tests MC1's ad slots (reward video, full-screen video, banner and two interstitial slots), each
 * loaded by a Go method and shown by a show method. C# listener interfaces are filled with dynamic
 * proxies or small anonymous classes that append to the shared calls list, so the order of
 * callbacks becomes a list to compare. Loads finish only when the main looper is idled, and ready
 * flags are checked between steps. This shows that each slot's cache is consumed by its own show
 * and left untouched by the others. Before every test, setUp initialises the SDK with a valid app
 * id and builds a fully set up MC1.
 */
package com.yx.push2;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.unity3d.player.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MC1AdsTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Shared by the proxies and the anonymous listeners; tests clear it wherever a new expected
     * sequence starts.
     */
    private final List<String> calls = new ArrayList<>();
    private MC1 mc1;

    @Before
    public void setUp() {
        app.InitGroMoreSdk(app, "5012345", "游戏", "key", true);
        mc1 = Robolectric.buildActivity(MC1.class).setup().get();
    }

    /** A C# listener of the given interface that records each call by method name. */
    private <T> T recorder(Class<T> type) {
        // Every interface method is answered by adding its name and returning the result of
        // List.add, so this suits listener interfaces whose methods return void.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> calls.add(method.getName())));
    }

    /**
     * Counts entries under the TMe tag whose message matches exactly; the full-screen test uses
     * one such message as its count of plays.
     */
    private int tmeLogs(String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TMe")) {
            n += item.msg.equals(msg) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startByPopWindowSetsBUntilCleanB() {
        // GetB is static state, so CleanB runs first to drop any flag left by earlier launches in
        // the same process.
        MyApplication.CleanB();
        Robolectric.buildActivity(MC1.class).setup();
        assertFalse(MyApplication.GetB());
        // Only a launch whose star_by_pw extra is true sets the flag.
        Robolectric.buildActivity(MC1.class, new Intent(app, MC1.class).putExtra("star_by_pw", true)).setup();
        assertTrue(MyApplication.GetB());
        // A later plain launch does not reset it; only CleanB does.
        Robolectric.buildActivity(MC1.class).setup();
        assertTrue(MyApplication.GetB());
        MyApplication.CleanB();
        assertFalse(MyApplication.GetB());
    }

    @Test
    public void adsLoadOnlyAfterInitGroMoreSdk() {
        // With an empty app id, the reward load never becomes ready.
        app.InitGroMoreSdk(app, "", "游戏", "key", true);
        mc1.GoReward("r1");
        ShadowLooper.idleMainLooper();
        assertFalse(mc1.isRewardReady());
        // Re-initialising with a valid id, even with the last flag false, lets the same load
        // succeed.
        app.InitGroMoreSdk(app, "5012345", "游戏", "key", false);
        mc1.GoReward("r1");
        ShadowLooper.idleMainLooper();
        assertTrue(mc1.isRewardReady());
    }

    @Test
    public void rewardVideoTellsCSharpShowVerifyAndClose() {
        mc1.setCSharpCallBackReward(recorder(GMRewardedAdListener.class));
        mc1.setCSharpCallBackMyReward(new MyRewardListener() {
            public void showAD(String s1, String s2) {
                calls.add("showAD " + s1 + " " + s2);
            }

            public void CloseAdNoReward() {
                calls.add("CloseAdNoReward");
            }
        });
        // Showing before any load only toasts the load-first message and reaches no listener, as
        // the exact list asserted below confirms.
        mc1.showRewardAd();
        assertEquals("请先加载广告", ShadowToast.getTextOfLatestToast());
        mc1.GoReward("r1");
        ShadowLooper.idleMainLooper();
        assertTrue(mc1.isRewardReady());
        mc1.showRewardAd();
        // Order seen by the C# side: the SDK show callback, then showAD with the expected source
        // name and slot id r1, then verify, then close.
        assertEquals(Arrays.asList("onRewardedAdShow", "showAD pangle r1", "onRewardVerify", "onRewardedAdClosed"), calls);
        // A shown ad is consumed; showing again needs another load.
        assertFalse(mc1.isRewardReady());

        calls.clear();
        mc1.GoReward("r1");
        // A close with no verify before it reports only CloseAdNoReward and forwards nothing to
        // the recorded SDK listener.
        mc1.mGMRewardedAdListener.onRewardedAdClosed();
        assertEquals(Arrays.asList("CloseAdNoReward"), calls);
        calls.clear();
        // A verify whose rewardVerify is false counts as no reward: neither it nor the following
        // close reaches the C# listener, and the close reports CloseAdNoReward.
        mc1.mGMRewardedAdListener.onRewardVerify(new RewardItem() {
            public boolean rewardVerify() {
                return false;
            }

            public Map<String, Object> getCustomData() {
                return null;
            }
        });
        mc1.mGMRewardedAdListener.onRewardedAdClosed();
        assertFalse(calls.contains("onRewardVerify") || calls.contains("onRewardedAdClosed"));
        assertTrue(calls.contains("CloseAdNoReward"));
    }

    @Test
    public void fullVideoShowsOncePerLoad() {
        // Two shows after one load play once; a second load allows exactly one more, taking the
        // count from 1 to 2.
        mc1.GoQuanPing("f1");
        ShadowLooper.idleMainLooper();
        mc1.showQuanPingAd();
        mc1.showQuanPingAd();
        assertEquals(1, tmeLogs("跳过了广告2222"));
        mc1.GoQuanPing("f1");
        ShadowLooper.idleMainLooper();
        mc1.showQuanPingAd();
        assertEquals(2, tmeLogs("跳过了广告2222"));
    }

    @Test
    public void bannerShowsAtBottomOrTopWithHeightAndClears() {
        FrameLayout container = mc1.findViewById(R.id.banner_container);
        mc1.setCSharpCallBackBannerLoad(recorder(GMBannerAdLoadCallback.class));
        mc1.setCSharpCallBackBanner(recorder(GMBannerAdListener.class));
        // Records the container's child count when showAD fires, proving it fires before the
        // banner view is added.
        mc1.setCSharpCallBackMyBanner(() -> calls.add("showAD with " + container.getChildCount() + " views"));
        mc1.GoBanner("b1", 320, 50);
        ShadowLooper.idleMainLooper();
        mc1.showBannerAd(0, 120);
        ShadowLooper.idleMainLooper();
        // The load callback comes first, then showAD while the container is still empty, then the
        // SDK's show callback once the banner view is attached.
        assertEquals(Arrays.asList("onAdLoaded", "showAD with 0 views", "onAdShow"), calls);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Position 0 anchors the container at the bottom, and the second argument becomes its
        // layout height, 120 here.
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(120, params.height);
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());

        // After the looper runs, clearStatus removes the banner view and hides the container.
        mc1.clearStatus();
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        mc1.GoBanner("b1", 320, 50);
        ShadowLooper.idleMainLooper();
        // Position 1 moves the container to the top, and height 90 replaces the earlier 120.
        mc1.showBannerAd(1, 90);
        ShadowLooper.idleMainLooper();
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(90, container.getLayoutParams().height);
        assertEquals(1, container.getChildCount());

        // shown twice after one load while the window is not up yet (no onAdShow): one banner
        MC1 early = Robolectric.buildActivity(MC1.class).create().get();
        early.setCSharpCallBackBannerLoad(recorder(GMBannerAdLoadCallback.class));
        early.setCSharpCallBackMyBanner(() -> calls.add("early showAD"));
        early.GoBanner("b1", 320, 50);
        ShadowLooper.idleMainLooper();
        early.showBannerAd(0, 120);
        // The second show of the same load must neither add another view nor call showAD again.
        early.showBannerAd(0, 120);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((FrameLayout) early.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(1, calls.stream().filter("early showAD"::equals).count());
    }

    @Test
    public void interstitialSlotsLoadAndShowOnTheirOwn() {
        mc1.setCSharpCallBackInterstitial(recorder(GMInterstitialFullAdListener.class));
        // A reward load runs beside the interstitial loads, so the test can check below that it is
        // unaffected.
        mc1.GoReward("r1");
        mc1.GoInterstitialFull("i1");
        ShadowLooper.idleMainLooper();
        assertTrue(mc1.isInterstitialReady());
        // Loading the first slot leaves the second unready; each slot keeps its own cache.
        assertFalse(mc1.isInterstitialReady2());
        mc1.GoInterstitialFull2("i2");
        ShadowLooper.idleMainLooper();
        mc1.showInterFullAd2();
        assertFalse(mc1.isInterstitialReady2());
        assertTrue(mc1.isInterstitialReady());
        // Showing the second slot reaches none of the recorded listener methods and leaves the
        // first slot ready.
        assertTrue(calls.isEmpty());
        mc1.showInterFullAd();
        assertFalse(mc1.isInterstitialReady());
        // Showing the first slot consumes it and reports show then close to its listener.
        assertEquals(Arrays.asList("onInterstitialFullShow", "onInterstitialFullClosed"), calls);
        // the reward ad stays ready after an interstitial shows and a full video fails to load
        assertTrue(mc1.isRewardReady());
        // Re-initialising with an empty app id makes the following full-screen and interstitial
        // loads fail.
        app.InitGroMoreSdk(app, "", "游戏", "key", true);
        mc1.GoQuanPing("f1");
        mc1.GoInterstitialFull("i1");
        ShadowLooper.idleMainLooper();
        assertTrue(mc1.isRewardReady());
        mc1.showQuanPingAd();
        // The failed full-screen load leaves nothing to show, so no play is counted.
        assertEquals(0, tmeLogs("跳过了广告2222"));
    }
}
