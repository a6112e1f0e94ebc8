/*
 * Leads the user to the system overlay-permission screen and closes once the permission is held.
 * checkPermissions runs on create, on resume and after each activity result. It finishes the
 * activity when no request is needed; otherwise it wires the OK button to
 * requestDrawOverlayPermissionIfNeed, which opens the settings page for this package. When
 * settings returns, retryReadSysPermission polls the permission on the handler, and a grant calls
 * PopWindowUnityBridge.showPopWindow(true).
 */
package com.lannetia.pw.popup.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.lannetia.pw.databinding.GetPermissionActBinding;
import com.lannetia.pw.popup.PopWindowUnityBridge;

public class GetDrawOverlayPermissionAct extends AppCompatActivity {

    private static final String TAG = GetDrawOverlayPermissionAct.class.getSimpleName();

    public static void startAct(Context ctx) {
        Intent intent = new Intent(ctx, GetDrawOverlayPermissionAct.class);
        // NEW_TASK lets startAct be called from a context that is not an activity, such as a
        // service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    private Handler h;
    private GetPermissionActBinding viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the looper of the thread running onCreate (the main thread), and used only by
        // the polling in retryReadSysPermission.
        h = new Handler();
        viewBinding = GetPermissionActBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again when the user returns, so a permission granted elsewhere closes the
        // activity.
        checkPermissions();
    }

    private void checkPermissions() {
        if (PopWindowPermissionUtil.isNeedRequestPermission(this)) {
            viewBinding.okBtn.setOnClickListener(v -> {
                requestDrawOverlayPermissionIfNeed();
            });
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLOAT_WINDOW_PERMISSION) {
            retryReadSysPermission();
        }
        // Runs at once for any request code and does not wait for the poll; if the permission
        // already reads as granted, the activity finishes here.
        checkPermissions();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static final int REQUEST_FLOAT_WINDOW_PERMISSION = 1;

    private void requestDrawOverlayPermissionIfNeed() {
        boolean needRequestPermission = PopWindowPermissionUtil.isNeedRequestPermission(this);
        if (!needRequestPermission) {
            // The permission is already held, so success is reported and the activity closes
            // without opening settings.
            onPermissionGetSuccess();
            finish();
        } else {
            // The package: URI opens the settings page for this app rather than the list of all
            // apps.
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())
            );
            startActivityForResult(intent, REQUEST_FLOAT_WINDOW_PERMISSION);
        }
    }


    // The system may report the new permission state with a delay, so poll a few times.
    private void retryReadSysPermission() {
        h.post(new Runnable() {
            private int retry = 0;

            @Override
            public void run() {
                boolean needRequestPermission = PopWindowPermissionUtil.isNeedRequestPermission(getApplication());
                retry++;
                // Stops on the third read or on the first read that shows the permission. For
                // example, if it is denied at reads 1 and 2, read 3 reports what it sees about two
                // seconds after the first read.
                if (retry >= 3 || !needRequestPermission) {
                    onDrawOverlayResult(!needRequestPermission);
                } else {
                    h.postDelayed(this, 1000);
                }
            }
        });
    }

    private void onDrawOverlayResult(boolean isGranted) {
        if (isGranted) {
            onPermissionGetSuccess();
        } else {
            onPermissionGetFail();
        }
    }


    private void onPermissionGetSuccess() {
        PopWindowUnityBridge.showPopWindow(true);
    }

    private void onPermissionGetFail() {

    }
}
