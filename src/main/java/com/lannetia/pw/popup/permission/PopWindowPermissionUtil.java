/*
 * Reports whether draw-over-other-apps permission still has to be requested, asking
 * Settings.canDrawOverlays on API 23 and up and answering false below that.
 */
package com.lannetia.pw.popup.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限.
 */
public class PopWindowPermissionUtil {

    /**
     * @return true --> 不能在其他应用上层显示, 需要请求权限(安卓6.0以下不需要)
     */
    public static boolean isNeedRequestPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return !Settings.canDrawOverlays(context);
        }
        return false;
    }
}
