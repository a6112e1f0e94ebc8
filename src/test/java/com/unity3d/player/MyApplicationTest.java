/*
 * Exercises the application's helpers under Robolectric: the channel read from package meta-data,
 * the father id parsed from install parameters carried on the clipboard, the session value issued
 * by initialisation, event sending and the OAID lookup. Clipboard text is set before
 * initialisation, and the main looper is drained afterwards, so the install callback has run
 * before anything is read. For the event and OAID tests, the observable result is log output
 * captured by ShadowLog under the UMLog and Unity tags.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * Sets the primary clip, runs the combined initialisation, then idles the main looper so any
     * callback it posts has delivered its parsed values.
     */
    private void initWithClipboard(String text) {
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", text));
        app.UmengOpeninstallAliInit(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void getCIsThePackagedChannelElse1001() {
        // With no hume_channel meta-data packaged, GetC returns the fallback 1001.
        assertEquals("1001", app.GetC());
        Bundle meta = new Bundle();
        meta.putString("hume_channel", "hume_88");
        // Injects meta-data into the shadow package info; GetQD is called afterwards so the
        // injected channel is read into what GetC returns.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        app.GetQD(app);
        assertEquals("hume_88", app.GetC());
    }

    @Test
    public void getFatherComesFromInstallParametersAndSurvivesMalformedOnes() {
        initWithClipboard("{\"fatherid\":4711}");
        assertEquals("4711", app.GetFather());
        // Truncated JSON must neither throw nor clear the father id, so the earlier 4711 remains.
        initWithClipboard("{\"fatherid\":");
        assertEquals("4711", app.GetFather());
    }

    @Test
    public void initIssuesTheSession() {
        // The value before initialisation may be null; the test only requires initialisation to
        // replace it with a different non-null one.
        String before = app.GetSessionR();
        app.UmengOpeninstallAliInit(app);
        assertNotNull(app.GetSessionR());
        assertNotEquals(before, app.GetSessionR());
    }

    @Test
    public void eventSendHandsUmengOneAttributeNamedByName() {
        MyApplication.EventSend(app, "level_up", "level", "7");
        assertEquals("", umengErrors());
        // Umeng rejects an attribute key that is one of its reserved words ("id").
        MyApplication.EventSend(app, "level_up", "id", "7");
        assertTrue(umengErrors().contains("保留字"));
    }

    /**
     * Joins the messages of every ERROR-level entry under the UMLog tag; an empty result means no
     * error was logged.
     */
    private static String umengErrors() {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("UMLog")) {
            if (i.type == Log.ERROR) sb.append(i.msg);
        }
        return sb.toString();
    }

    @Test
    public void getOaidSendsNothingWithoutOaid() throws InterruptedException {
        // Snapshot of live threads, so any thread started by GetOaid can be found below and
        // joined, with a two-second limit for each.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        app.GetOaid();
        // Umeng looks the OAID up on a thread of its own: wait for it.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t)) t.join(2000);
        }
        // An empty Unity log means no result was passed on when no OAID was available.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
