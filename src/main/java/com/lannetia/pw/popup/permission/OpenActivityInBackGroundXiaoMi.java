/*
 * Xiaomi variant: it reads the background-start state from the AppOps service and builds an intent
 * to the MIUI app permission editor.
 */
package com.lannetia.pw.popup.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.lang.reflect.Method;

public class OpenActivityInBackGroundXiaoMi extends OpenActivityInBackGround {

    private static final String TAG = OpenActivityInBackGroundXiaoMi.class.getSimpleName();

    @Override
    public boolean isAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<? extends AppOpsManager> clz = ops.getClass();
            // checkOpNoThrow is looked up by reflection with an int op, an int uid and a package
            // name. If the lookup or the call throws, the catch logs it and the method returns
            // false.
            Method checkOp = clz.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

            int op = 10021; // MIUI-specific op code, checked via reflection

            // Only MODE_ALLOWED counts as allowed; every other mode, including the default mode,
            // counts as denied.
            return ((int) checkOp.invoke(ops, op, android.os.Process.myUid(), context.getPackageName())) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e(TAG, "not support");
        }
        return false;
    }

    @Override
    public Intent getGuideOpenPermissionIntent(Context context) {
        // The action and the extra are MIUI names. On a device without a matching activity,
        // startActivity with this intent throws ActivityNotFoundException.
        Intent localIntent = new Intent();
        localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        localIntent.putExtra("extra_pkgname", context.getPackageName());
        return localIntent;
    }
}
