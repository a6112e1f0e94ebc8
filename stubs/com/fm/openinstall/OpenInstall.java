package com.fm.openinstall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

/**
 * Stand-in for the OpenInstall attribution SDK. Wake-up data comes from the link that the intent
 * carries (query parameters channelCode and bindData). With no server here, the install parameters
 * are the text on the clipboard, where the download page left them; they are answered once per
 * getInstall, posted on the main looper.
 */
public class OpenInstall {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || adapter == null) {
            return;
        }
        adapter.onWakeUp(new AppData(uri.getQueryParameter("channelCode"), uri.getQueryParameter("bindData")));
    }

    public static void getInstall(final AppInstallAdapter adapter) {
        String text = "";
        ClipboardManager cm = context == null ? null
                : (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            text = clip.getItemAt(0).getText().toString();
        }
        final AppData appData = new AppData("", text);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(appData);
            }
        });
    }
}
