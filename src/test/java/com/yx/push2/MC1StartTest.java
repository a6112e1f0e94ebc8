/*
 * Checks the start-up wiring. The pop-window bridge is initialised with MC1 as its start-up
 * activity, and MC1 is the package's launch activity. Launching it puts a UnityPlayer as the first
 * child of the unityfl frame while the banner container starts hidden.
 */
package com.yx.push2;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.lannetia.pw.popup.PopWindowUnityBridge;
import com.unity3d.player.MyApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MC1StartTest {

    @Test
    public void appStartsAndLaunchesMc1WithUnityInside() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The bridge is already initialised once the application exists, before any activity is
        // built.
        assertTrue(PopWindowUnityBridge.isIsInit());
        assertEquals(MC1.class.getName(), PopWindowUnityBridge.getPwp().getStartupActivityClzName());

        // Resolves the launcher entry from the package manifest rather than naming MC1 directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MC1.class.getName(), launch.getComponent().getClassName());
        MC1 mc1 = Robolectric.buildActivity(MC1.class, launch).setup().get();
        FrameLayout unityfl = mc1.findViewById(R.id.unityfl);
        assertTrue(unityfl.getChildAt(0) instanceof UnityPlayer);
        // The banner container stays GONE until a banner is shown.
        assertEquals(View.GONE, mc1.findViewById(R.id.banner_container).getVisibility());
    }
}
