/*
 * Fallback for unlisted manufacturers: it always reports background starts as allowed and returns
 * a null guide intent.
 */
package com.lannetia.pw.popup.permission;

import android.content.Context;
import android.content.Intent;

public class OpenActivityInBackGroundDefault extends OpenActivityInBackGround {

    @Override
    public boolean isAllowed(Context context) {
        return true;
    }

    @Override
    public Intent getGuideOpenPermissionIntent(Context context) {
        return null;
    }

}
