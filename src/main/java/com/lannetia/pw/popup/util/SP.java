/*
 * Singleton wrapper over one private SharedPreferences file, "sp_file", held in a static field.
 * init must run before any put or get, because they use that field directly. Each put commits
 * synchronously on the calling thread.
 */
package com.lannetia.pw.popup.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SP {
    public static final SP INSTANCE = new SP();

    private static final String SP_NAME = "sp_file";

    private static SharedPreferences sp;

    public void init(Context ctx) {
        sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public void put(String k, String v) {
        // commit blocks until the write is done, unlike apply.
        sp.edit().putString(k, v).commit();
    }

    public void put(String k, long v) {
        sp.edit().putLong(k, v).commit();
    }

    public void put(String k, int v) {
        sp.edit().putInt(k, v).commit();
    }

    public void put(String k, boolean v) {
        sp.edit().putBoolean(k, v).commit();
    }

    public String get(String k, String defValue) {
        return sp.getString(k, defValue);
    }

    public boolean get(String k, boolean defValue) {
        return sp.getBoolean(k, defValue);
    }

    public int get(String k, int defValue) {
        return sp.getInt(k, defValue);
    }

    public long get(String k, long defValue) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type,
        // so each key must be read with the type it was written with.
        return sp.getLong(k, defValue);
    }

    public float get(String k, float defValue) {
        return sp.getFloat(k, defValue);
    }
}
