/*
 * Drives the floating window end to end through PopWindowUnityBridge in the test MyApplication,
 * which sets up the presenter at startup. setUp grants overlay permission and turns the switch on
 * with no activity started, so each test begins with the window shown. Helpers check the root view
 * against the window manager's shadow, read the play button, countdown text, shake animator and
 * layout params, and fake drags with touch events. Tests advance the main looper's clock to run
 * timers and posted work, and use Cb as the C# side whose flags decide whether an ad is loaded or
 * capped.
 */
package com.lannetia.pw.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lannetia.pw.R;
import com.lannetia.pw.popup.permission.OpenActivityInBackGround;
import com.lannetia.pw.popup.unity.CSharpCallBack;
import com.unity3d.player.MyApplication;
import com.yx.push2.MC1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The floating window through PopWindowUnityBridge, as MyApplication sets it up. */
@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {
    /** C#'s side of the ad state. */
    static class Cb implements CSharpCallBack {
        /**
         * load and limit are what the presenter reads back as loaded and capped; loads and shows
         * count its requests to load and play.
         */
        boolean load, limit;
        int loads, shows;
        public boolean isADLoad() { return load; }
        public boolean isShowLimit() { return limit; }
        public void loadAD() { loads++; }
        public void showAD() { shows++; }
    }

    private MyApplication app;
    private PopWindowPresenter pwp;
    private View root;
    /**
     * JUnit builds a new test object for each test, so every test starts with a fresh Cb and zero
     * counts.
     */
    private final Cb cb = new Cb();

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // MyApplication's startup already created the presenter, so setUp reads that one instead
        // of building it.
        pwp = PopWindowUnityBridge.getPwp();
        // rootView is private in the window class, so it is read by reflection; shown() checks
        // this exact view against the window manager's list.
        root = ReflectionHelpers.getField(pwp.getPw(), "rootView");
        // permission, in the background (no activity yet) and the switch on
        ShadowSettings.setCanDrawOverlays(true);
        // Besides showing the window, this stores the switch in sp_file, which the first test
        // reads back.
        PopWindowUnityBridge.showPopWindow(true);
    }

    /**
     * Advances the main looper's clock by ms and runs everything that falls due, including delayed
     * posts and countdown ticks; idle(0) runs only what is already due.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * True while the root view is attached to the window manager, that is, while the floating
     * window is on screen.
     */
    private boolean shown() {
        WindowManager wm = (WindowManager) app.getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(root);
    }

    private ImageButton btn() { return root.findViewById(R.id.popup_play_ib); }

    private String time() { return ((TextView) root.findViewById(R.id.time_c)).getText().toString(); }

    /**
     * Tests detect a shake by a new animator set appearing, comparing identity with assertNotSame
     * or assertSame.
     */
    private Object shake() { return ReflectionHelpers.getField(pwp.getPw(), "animatorSet"); }

    private WindowManager.LayoutParams lp() { return (WindowManager.LayoutParams) root.getLayoutParams(); }

    /**
     * Sends a down at (10, 10), then two moves and an up at (10 + dx, 10 + dy); for example
     * drag(-30, -40) ends at (-20, -30).
     */
    private void drag(int dx, int dy) {
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int a : acts) {
            // d is 0 for the down event and 1 otherwise, so only the moves and the up carry the
            // offset.
            int d = a == MotionEvent.ACTION_DOWN ? 0 : 1;
            root.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 10 + d * dx, 10 + d * dy, 0));
        }
    }

    /**
     * Each call pops one started intent, newest first, and returns null once none remain.
     */
    private Intent nextStarted() { return shadowOf(app).getNextStartedActivity(); }

    @Test
    public void showsOnlyWithPermissionInBackgroundSwitchOnAndAdReady() {
        assertTrue(shown());
        SharedPreferences sp = app.getSharedPreferences("sp_file", 0);
        // showPopWindow persisted the switch under SP_KEY_IS_SERVER_SWITCH_ENABLE in sp_file.
        assertTrue(sp.getBoolean(PopWindowPresenter.SP_KEY_IS_SERVER_SWITCH_ENABLE, false));
        // Switching off hides the window and stores false; reading with a default of true proves
        // the stored value.
        PopWindowUnityBridge.showPopWindow(false);
        assertFalse(shown());
        assertFalse(sp.getBoolean(PopWindowPresenter.SP_KEY_IS_SERVER_SWITCH_ENABLE, true));
        // Without permission, switching on does not show the window.
        ShadowSettings.setCanDrawOverlays(false);
        PopWindowUnityBridge.showPopWindow(true);
        assertFalse(shown());
        ShadowSettings.setCanDrawOverlays(true);
        // Once permission is back, switching on again shows it.
        PopWindowUnityBridge.showPopWindow(true);
        assertTrue(shown());
        // with C#: a countdown hides it, then ad loaded / limit
        PopWindowUnityBridge.beginCountDownTime(60_000);
        cb.load = true;
        // With a callback set, the window also depends on C#'s state; it stays hidden while
        // counting down even though cb.load is true.
        PopWindowUnityBridge.setCSharpCallBack(cb);
        assertFalse(shown());
        // Target time 0 lies in the past, which ends the countdown and shows the window.
        PopWindowUnityBridge.beginCountDownAtComputerTime(0);
        assertTrue(shown());
        cb.limit = true;
        // refreshStatusFromCallback re-reads cb, and a capped ad hides the window.
        pwp.refreshStatusFromCallback();
        assertFalse(shown());
        cb.limit = false;
        // The cap is cleared again, so the final hidden state comes from onUnityAdLoad(false)
        // alone.
        pwp.refreshStatusFromCallback();
        // idle(0) runs the posted update before the check.
        PopWindowUnityBridge.onUnityAdLoad(false);
        idle(0);
        assertFalse(shown());
    }

    @Test
    public void countdownShowsSecondsThenReadyLookAndShake() {
        // Partial seconds round up: 2500 ms shows as 3秒.
        PopWindowUnityBridge.beginCountDownTime(2500);
        assertTrue(PopWindowUnityBridge.isCountingDown());
        assertEquals("3秒", time());
        // While counting down, the button is dimmed to 0.75 alpha and has a color filter.
        assertEquals(0.75f, btn().getAlpha(), 0);
        assertNotNull(btn().getColorFilter());
        // After 1000 ms the countdown is still running; the animator captured here is compared
        // after the end.
        idle(1000);
        Object anim = shake();
        // 1000 + 1500 = 2500 ms reaches the target: the text clears, the button returns to full
        // alpha with no filter, and a new animator shows that becoming ready shakes it.
        idle(1500);
        assertFalse(PopWindowUnityBridge.isCountingDown());
        assertEquals("", time());
        assertEquals(1f, btn().getAlpha(), 0);
        assertNull(btn().getColorFilter());
        assertNotSame(anim, shake());
        // a past target ends at once
        PopWindowUnityBridge.beginCountDownTime(60_000);
        // A target five seconds in the past ends the countdown at once, without any idle.
        PopWindowUnityBridge.beginCountDownAtComputerTime(System.currentTimeMillis() - 5000);
        assertFalse(PopWindowUnityBridge.isCountingDown());
        assertNull(btn().getColorFilter());
        // the replaced timer does not end the countdown a second time
        anim = shake();
        // Idling the full 60 s the first timer was set for leaves the same animator, whereas a
        // second end would have shaken again.
        idle(60_000);
        assertSame(anim, shake());
    }

    @Test
    public void countdownAndSwitchSurviveRestart() {
        // After 500 ms of a 100000 ms countdown, init runs again as a restart would.
        PopWindowUnityBridge.beginCountDownTime(100_000);
        idle(500);
        // The countdown must come back from stored state: 100000 − 500 = 99500 ms remain, shown
        // rounded up as 100秒.
        PopWindowUnityBridge.init(app);
        // pwp and root are read again because init may have built a new presenter and window.
        pwp = PopWindowUnityBridge.getPwp();
        root = ReflectionHelpers.getField(pwp.getPw(), "rootView");
        assertTrue(PopWindowUnityBridge.isCountingDown());
        assertEquals("100秒", time());
        // With no C# callback the window stays shown during a countdown, and the switch turned on
        // in setUp survived init.
        assertTrue(shown());
    }

    @Test
    public void cSharpAdStateAndPolling() {
        // The countdown ends at once, so after the callback is set only C#'s unloaded ad keeps the
        // window hidden.
        PopWindowUnityBridge.beginCountDownAtComputerTime(0);
        PopWindowUnityBridge.setCSharpCallBack(cb);
        assertFalse(shown());
        // C# reports a loaded ad, and the window shows once the posted update runs.
        PopWindowUnityBridge.onUnityAdLoad(true);
        idle(0);
        assertTrue(shown());
        // An ad starting to play hides the window.
        PopWindowUnityBridge.onUnityADStartPlay();
        idle(0);
        assertFalse(shown());
        // Finishing the ad starts the default cooldown of 5 × 60 × 1000 = 300000 ms.
        PopWindowUnityBridge.onUnityADFinishPlay();
        idle(0);
        assertTrue(PopWindowUnityBridge.isCountingDown());
        assertEquals(BusinessDefaultValue.getCountDownTimeInMills(), pwp.getPw().getCountDownTime());
        // abortPlayWhenReady clears the armed play flag.
        pwp.setPlayADWhenReady(true);
        PopWindowUnityBridge.abortPlayWhenReady();
        idle(0);
        assertFalse(pwp.isPlayADWhenReady());
        // the poll asks C# to load and re-reads the state (C# still says not loaded)
        idle(BusinessDefaultValue.getPollAdLoadTimeInMills());
        // One poll period is 10 × 1000 = 10000 ms; by then loadAD has been called at least once,
        // and isAdLoad follows cb.load, still false.
        assertTrue(cb.loads > 0);
        assertFalse(pwp.isAdLoad());
    }

    @Test
    public void playWithoutCallbackLaunchesGameThenChecksItCameUp() {
        // The only process entry is this app at cached importance, so a foreground check on the
        // process list finds the app not in front.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(p));
        // With no C# callback, the click starts MC1 flagged as started by the popup and arms
        // play-when-ready.
        btn().performClick();
        // newest first: MyApplication's listener (Unity not alive) relaunches MC1 after the presenter
        Intent relaunch = nextStarted();
        assertEquals(MC1.class.getName(), relaunch.getComponent().getClassName());
        // Lacking the extra is what tells the relaunch apart from the popup's own start.
        assertFalse(relaunch.hasExtra(PopWindowUnityBridge.INTENT_EXTRA_STAR_BY_PW));
        Intent byPw = nextStarted();
        assertEquals(MC1.class.getName(), byPw.getComponent().getClassName());
        assertTrue(byPw.getBooleanExtra(PopWindowUnityBridge.INTENT_EXTRA_STAR_BY_PW, false));
        // The presenter stays armed until an ad plays or the arming is aborted.
        assertTrue(pwp.isPlayADWhenReady());
        // After 7000 ms, with the process still not in front, the popup toasts permission_msg2.
        idle(7000);
        assertEquals(app.getString(R.string.permission_msg2), ShadowToast.getTextOfLatestToast());
        // the first screen to come up since init (as after a restart): the dialog, whose OK opens Xiaomi's guide
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        ReflectionHelpers.setStaticField(OpenActivityInBackGround.class, "instance", null);
        // The first screen to come up shows the permission_msg3 dialog.
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_msg3), shadowOf(d).getMessage().toString());
        // OK's action is posted, and idle(0) lets it run before the activity's started intents are
        // read.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent guide = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("miui.intent.action.APP_PERM_EDITOR", guide.getAction());
        // The guide intent carries this package name, so the settings screen opens for this app.
        assertEquals(app.getPackageName(), guide.getStringExtra("extra_pkgname"));
        // Cleared again so other tests pick afresh.
        ReflectionHelpers.setStaticField(OpenActivityInBackGround.class, "instance", null);
        // armed: C# reports a ready ad, so it plays without another click
        PopWindowUnityBridge.beginCountDownAtComputerTime(0);
        cb.load = true;
        PopWindowUnityBridge.setCSharpCallBack(cb);
        // Within 1000 ms the armed presenter calls showAD exactly once by itself, then disarms.
        idle(1000);
        assertEquals(1, cb.shows);
        assertFalse(pwp.isPlayADWhenReady());
    }

    @Test
    public void playWithCallbackToastsOrShowsAd() {
        PopWindowUnityBridge.beginCountDownTime(60_000);
        PopWindowUnityBridge.setCSharpCallBack(cb);
        // A click during the cooldown only shows a toast.
        btn().performClick();
        assertEquals("红包冷却中...", ShadowToast.getTextOfLatestToast());
        PopWindowUnityBridge.beginCountDownAtComputerTime(0);
        // Ready, but C# has no ad loaded: the loading toast.
        btn().performClick();
        assertEquals("红包广告加载中...", ShadowToast.getTextOfLatestToast());
        cb.load = cb.limit = true;
        // With both loaded and capped set, the cap message wins over playing.
        btn().performClick();
        assertEquals("已达红包广告显示次数上限", ShadowToast.getTextOfLatestToast());
        cb.limit = false;
        // Loaded and not capped: one activity is started, and reading with a default of true
        // proves the extra is present and false.
        btn().performClick();
        Intent i = nextStarted();
        assertFalse(i.getBooleanExtra(PopWindowUnityBridge.INTENT_EXTRA_STAR_BY_PW, true));
        // No second start follows.
        assertNull(nextStarted());
        // showAD runs after exactly 1000 ms: not at 999, once at 1000.
        idle(999);
        assertEquals(0, cb.shows);
        idle(1);
        assertEquals(1, cb.shows);
    }

    @Test
    public void dragStaysInsideScreenAndPositionIsRestored() {
        Point screen = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getSize(screen);
        // 16 dp in pixels, rounded: density 1 gives 16, density 2 gives 32.5 truncated to 32.
        int pad = (int) (16 * app.getResources().getDisplayMetrics().density + 0.5f);
        // A drag far up and left clamps to x 0 and y pad, so the left edge touches while the top
        // keeps a 16 dp margin.
        drag(-5000, -5000);
        assertEquals(0, lp().x);
        assertEquals(pad, lp().y);
        // Far down and right clamps to screen width minus view width, and screen height minus pad
        // minus view height, keeping the same bottom margin.
        drag(5000, 5000);
        assertEquals(screen.x - root.getMeasuredWidth(), lp().x);
        assertEquals(screen.y - pad - root.getMeasuredHeight(), lp().y);
        drag(-30, -40);
        int x = lp().x, y = lp().y;
        // Hiding and showing again must restore the position the drag left.
        PopWindowUnityBridge.showPopWindow(false);
        PopWindowUnityBridge.showPopWindow(true);
        // 1000 ms lets any posted show or layout work finish before the position is read.
        idle(1000);
        assertEquals(x, lp().x);
        assertEquals(y, lp().y);
    }

    @Test
    public void shakesOnCallAndAfterUnlockUnlessCountingDown() {
        // Idling 1000 ms first lets any pending shake run, so the animator captured next stays put
        // unless something new shakes.
        idle(1000);
        Object anim = shake();
        // playShakeAnim shakes at once, replacing the animator.
        PopWindowUnityBridge.playShakeAnim();
        assertNotSame(anim, shake());
        PopWindowUnityBridge.beginCountDownTime(60_000);
        idle(1000);
        anim = shake();
        // While counting down, an unlock followed by the full 1000 ms delay does not shake.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(BusinessDefaultValue.getUnlockScreenShakeDelayTimeInMills());
        assertSame(anim, shake());
        // After the countdown ends and its own shake has run, an unlock shakes once the delay has
        // passed.
        PopWindowUnityBridge.beginCountDownAtComputerTime(0);
        idle(1000);
        anim = shake();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(BusinessDefaultValue.getUnlockScreenShakeDelayTimeInMills());
        assertNotSame(anim, shake());
        // a second unlock within the delay replaces the pending shake
        long delay = BusinessDefaultValue.getUnlockScreenShakeDelayTimeInMills();
        anim = shake();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(delay / 2);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(delay - delay / 2);
        assertSame(anim, shake());
        idle(delay / 2);
        assertNotSame(anim, shake());
    }

    @Test
    public void hidesWhenAppComesToFrontShowsWhenItGoesOut() {
        // setup() takes the activity through create, start and resume, so the app goes front and
        // the window hides.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(shown());
        // Stopping the only activity drops the count to 0 and the app goes behind, which shows the
        // window.
        c.pause().stop();
        assertTrue(shown());
        // Starting it again hides the window at once.
        c.start();
        assertFalse(shown());
    }

    @Test
    public void trimMemoryAndRotationForwardedFromApplication() {
        // An activity in front hides the window.
        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(shown());
        // UI_HIDDEN counts as going out, so the window shows while the activity is still started.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue(shown());
        // The window is first pushed to the bottom edge.
        drag(0, 5000);
        // Switching to landscape and passing the configuration change on re-clamps y to the new
        // bottom: screen height minus pad minus view height.
        RuntimeEnvironment.setQualifiers("+land");
        app.onConfigurationChanged(app.getResources().getConfiguration());
        Point screen = new Point();
        app.getSystemService(WindowManager.class).getDefaultDisplay().getSize(screen);
        int pad = (int) (16 * app.getResources().getDisplayMetrics().density + 0.5f);
        assertEquals(screen.y - pad - root.getMeasuredHeight(), lp().y);
    }
}
