package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/**
 * Stand-in for OpenInstall's install callback: told the install parameters left for this device.
 */
public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
