/*
 * Checks that ABC.getId reads the secure Android ID on a worker handler thread and reports it as a
 * message logged under the Unity tag. When the setting is absent, it sends the literal text null.
 */
package com.yx.huawei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ABCTest {
    @Test
    public void getIdSendsTheDeviceIdOrNullFromTheWorker() {
        Context c = RuntimeEnvironment.getApplication();
        // Installs a fresh instance in the static field, so its handler thread is the one idled
        // below.
        ABC.instance = new ABC();
        for (String id : new String[] {"a1b2c3d4", null}) {
            Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, id);
            ABC.instance.getId(c);
            // Idling the worker's looper after each request makes the results arrive in request
            // order: the set ID first, then null.
            shadowOf(ABC.instance.handlerThread.getLooper()).idle();
        }
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) sent.add(item.msg);
        assertEquals(Arrays.asList("HuaWei.GetIdResult(a1b2c3d4)", "HuaWei.GetIdResult(null)"), sent);
    }
}
