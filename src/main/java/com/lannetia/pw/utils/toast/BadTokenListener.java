/*
 * Callback that is handed the Toast for which a bad-token failure was caught.
 */
package com.lannetia.pw.utils.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface BadTokenListener {
    void onBadTokenCaught(@NonNull Toast toast);
}
