/*
 * Abstract strategy for two tasks: checking whether the app may open activities from the
 * background, and building an intent to the screen where that can be granted. getInstanceByFactory
 * picks a subclass from the lower-cased Build.MANUFACTURER and caches it in a static field. Every
 * later caller then gets the same object.
 */
package com.lannetia.pw.popup.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

public abstract class OpenActivityInBackGround {

    private static OpenActivityInBackGround instance;

    public abstract boolean isAllowed(Context context);

    public abstract Intent getGuideOpenPermissionIntent(Context context);

    private boolean checkManufacturer(String brand) {
        return brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public synchronized static OpenActivityInBackGround getInstanceByFactory() {
        if (instance != null) return instance;
        // An empty or null manufacturer falls back to "unKnown", which matches no case and selects
        // the default implementation.
        String brand = "unKnown";
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            // Matching is case-insensitive: for example, "Xiaomi" becomes "xiaomi" and selects the
            // XiaoMi subclass.
            brand = Build.MANUFACTURER.toLowerCase();
        }

        switch (brand) {
            case "xiaomi":
                instance = new OpenActivityInBackGroundXiaoMi();
                break;
            case "vivo":
                instance = new OpenActivityInBackGroundVivo();
                break;

            default:
                instance = new OpenActivityInBackGroundDefault();
        }
        return instance;
    }
}
