/*
 * Wraps an android Toast so callers create and show toasts through one class; the resource-id
 * overload resolves the text and hands it to the CharSequence overload.
 */
package com.lannetia.pw.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 的统一入口.
 */
public class ToastCompat {
    private final Toast toast;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public void show() {
        toast.show();
    }
}
