/*
 * Selected when the manufacturer is vivo. It behaves like the default: background starts are
 * reported as allowed and the guide intent is null.
 */
package com.lannetia.pw.popup.permission;

import android.content.Context;
import android.content.Intent;

public class OpenActivityInBackGroundVivo extends OpenActivityInBackGround {

    private static final String TAG = OpenActivityInBackGroundVivo.class.getSimpleName();

    @Override
    public boolean isAllowed(Context context) {
        return true;
    }

    @Override
    public Intent getGuideOpenPermissionIntent(Context context) {
        return null;
    }
}
