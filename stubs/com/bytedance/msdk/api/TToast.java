package com.bytedance.msdk.api;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for GroMore's toast helper: a short Toast.
 */
public class TToast {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
