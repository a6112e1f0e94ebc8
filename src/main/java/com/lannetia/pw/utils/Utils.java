/*
 * Keeps the Application passed to init in a static field; a later init replaces it.
 */
package com.lannetia.pw.utils;

import android.app.Application;

/**
 * 保存库要用的Application.
 */
public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }
}
