/*
 * Exercises the floating-window support pieces under Robolectric with the test application: the
 * overlay-permission screen reached through PopWindowUnityBridge, the keep-alive PopWindowService
 * and its unlock receiver, the per-manufacturer choice and caching of the background-start check,
 * process-name lookup, the random range helper, and the activity-result launcher. Tests change
 * shared static state such as shadow settings, Build.MANUFACTURER and singleton fields through
 * Robolectric and ReflectionHelpers, and several clear singletons by reflection so the code under
 * test builds them afresh.
 */
package com.lannetia.pw.popup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;

import com.lannetia.pw.R;
import com.lannetia.pw.popup.alive.PopWindowService;
import com.lannetia.pw.popup.permission.GetDrawOverlayPermissionAct;
import com.lannetia.pw.popup.permission.OpenActivityInBackGround;
import com.lannetia.pw.popup.permission.OpenActivityInBackGroundDefault;
import com.lannetia.pw.popup.permission.OpenActivityInBackGroundVivo;
import com.lannetia.pw.popup.permission.OpenActivityInBackGroundXiaoMi;
import com.lannetia.pw.popup.receiver.UnlockScreenReceiver;
import com.lannetia.pw.popup.util.StartActivityResultLauncher;
import com.lannetia.pw.popup.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The overlay permission screen, keep-alive, background-start check and the small utilities. */
@RunWith(RobolectricTestRunner.class)
public class PopWindowSupportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionScreenOpensSettingsAndSwitchesOnOnceGranted() {
        // With the permission granted, neither the check nor the request has anything to do, and
        // no screen is started.
        ShadowSettings.setCanDrawOverlays(true);
        assertFalse(PopWindowUnityBridge.isNeedRequestPermission());
        assertFalse(PopWindowUnityBridge.requestPermission());
        ShadowSettings.setCanDrawOverlays(false);
        // The switch is off here, so the final assertion shows that granting permission from the
        // screen is what turns it on.
        PopWindowUnityBridge.showPopWindow(false);
        assertTrue(PopWindowUnityBridge.isNeedRequestPermission());
        assertTrue(PopWindowUnityBridge.requestPermission());
        // requestPermission started the permission activity from the application; its intent is
        // reused to build that activity.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GetDrawOverlayPermissionAct.class.getName(), open.getComponent().getClassName());
        GetDrawOverlayPermissionAct act = Robolectric.buildActivity(GetDrawOverlayPermissionAct.class, open).setup().get();
        // OK starts the overlay settings for this package with startActivityForResult.
        act.findViewById(R.id.ok_btn).performClick();
        Intent settings = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Permission is granted before the result arrives and the result is RESULT_CANCELED, so
        // the screen must recheck canDrawOverlays instead of relying on the result code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(act).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Drains the main looper so any work posted while handling the result runs before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(act.isFinishing());
        assertTrue(app.getSharedPreferences("sp_file", 0).getBoolean(PopWindowPresenter.SP_KEY_IS_SERVER_SWITCH_ENABLE, false));
    }

    /**
     * Counts ACTION_USER_PRESENT receivers that are UnlockScreenReceiver instances tagged dynamic,
     * so receivers with another tag are left out.
     */
    private static long dynamicUnlockReceivers(Application app) {
        return shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).stream()
                .filter(r -> r instanceof UnlockScreenReceiver && "dynamic".equals(((UnlockScreenReceiver) r).getTag()))
                .count();
    }

    @Test
    public void keepAliveServiceStartedAndKeepsUnlockReceiverRegistered() {
        // App startup must already have started the service; the first matching intent is reused
        // to build it.
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> PopWindowService.class.getName().equals(i.getComponent().getClassName()))
                .findFirst().orElse(null);
        assertNotNull(started);
        // Cleared so this creation registers no matter what earlier runs left in the static flag.
        ReflectionHelpers.setStaticField(UnlockScreenReceiver.class, "isDymReg", false);
        long before = dynamicUnlockReceivers(app);
        ServiceController<PopWindowService> sc = Robolectric.buildService(PopWindowService.class, started).create();
        // onCreate adds exactly one dynamic receiver.
        assertEquals(before + 1, dynamicUnlockReceivers(app));
        // START_STICKY asks the system to recreate the service after it is killed.
        assertEquals(Service.START_STICKY, sc.get().onStartCommand(started, 0, 1));
        sc.destroy();
        // Destroying leaves no dynamic receiver at all, not just the count from before.
        assertEquals(0, dynamicUnlockReceivers(app));
        // started again in the same process, it registers again
        Robolectric.buildService(PopWindowService.class, started).create();
        // This second create registers again without the flag being reset here, so destroy must
        // have cleared it.
        assertEquals(1, dynamicUnlockReceivers(app));
    }

    /**
     * Sets the manufacturer and clears the cached instance so the factory chooses again; without
     * the clear it would return the earlier choice.
     */
    private static OpenActivityInBackGround pick(String manufacturer) {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        ReflectionHelpers.setStaticField(OpenActivityInBackGround.class, "instance", null);
        return OpenActivityInBackGround.getInstanceByFactory();
    }

    @Test
    public void backgroundStartCheckPickedPerManufacturerAndCached() {
        assertTrue(pick("Xiaomi") instanceof OpenActivityInBackGroundXiaoMi);
        assertTrue(pick("vivo") instanceof OpenActivityInBackGroundVivo);
        // A manufacturer with no special case falls back to the default check, as does an empty
        // one below.
        assertTrue(pick("HUAWEI") instanceof OpenActivityInBackGroundDefault);
        OpenActivityInBackGround unknown = pick("");
        assertTrue(unknown instanceof OpenActivityInBackGroundDefault);
        // The default check allows background starts and offers no guide intent.
        assertTrue(unknown.isAllowed(app));
        assertNull(unknown.getGuideOpenPermissionIntent(app));
        // Changing the manufacturer after a pick changes nothing: the cached instance comes back
        // until the field is cleared.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        assertSame(unknown, OpenActivityInBackGround.getInstanceByFactory());
        // Cleared so later tests pick again.
        ReflectionHelpers.setStaticField(OpenActivityInBackGround.class, "instance", null);
    }

    @Test
    public void utilsProcessNameAndRandomRange() {
        // Without a process list set, the current process resolves to the package name, the main
        // process.
        assertEquals(app.getPackageName(), Utils.getCurrentProcessName(app));
        ShadowActivityManager am = shadowOf(app.getSystemService(ActivityManager.class));
        // An entry with this pid and a :push suffix makes the lookup return that name, as in a
        // non-main process.
        am.setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.ellario.lr:push", Process.myPid(), null)));
        assertEquals("com.ellario.lr:push", Utils.getCurrentProcessName(app));
        // a fresh non-main process: init leaves the bridge off, so C#'s callback is ignored
        ReflectionHelpers.setStaticField(PopWindowUnityBridge.class, "isInit", false);
        ReflectionHelpers.setStaticField(PopWindowUnityBridge.class, "pwp", null);
        // Both statics are cleared first so init sees a bridge that was never initialised.
        PopWindowUnityBridge.init(app);
        PopWindowUnityBridge.setCSharpCallBack(null);
        assertFalse(PopWindowUnityBridge.isIsInit());
        Set<Integer> seen = new HashSet<>();
        // The upper bound is exclusive, so a range of 3 to 7 yields 3, 4, 5 or 6; 200 draws make
        // it very likely that all four appear.
        for (int i = 0; i < 200; i++) {
            int r = Utils.getRandRange(3, 7);
            assertTrue(r >= 3 && r < 7);
            seen.add(r);
        }
        assertEquals(4, seen.size());
        // An empty range, where min equals max, throws instead of returning a value.
        assertThrows(IllegalArgumentException.class, () -> Utils.getRandRange(5, 5));
    }

    @Test
    public void resultLauncherDeliversResultToItsCallback() {
        ShadowSettings.setCanDrawOverlays(false);
        // Only created, not started: the activity result API requires registering before the
        // activity reaches STARTED.
        ActivityController<GetDrawOverlayPermissionAct> c = Robolectric.buildActivity(GetDrawOverlayPermissionAct.class).create();
        StartActivityResultLauncher<Intent, ActivityResult> launcher =
                StartActivityResultLauncher.registerActivityForResult(c.get());
        c.start().resume();
        List<ActivityResult> got = new ArrayList<>();
        Intent req = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ShadowActivity sa = shadowOf(c.get());
        // The callback passed to launch receives this first result.
        launcher.launch(req, got::add);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent("done"));
        // a launch without a callback keeps the one set before
        launcher.launch(req);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // Both results reached got, so the second launch, made without a callback, reused the
        // earlier one.
        assertEquals(2, got.size());
        assertEquals(Activity.RESULT_OK, got.get(0).getResultCode());
        assertEquals("done", got.get(0).getData().getAction());
        assertEquals(Activity.RESULT_CANCELED, got.get(1).getResultCode());
    }
}
