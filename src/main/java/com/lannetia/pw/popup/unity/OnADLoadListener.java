/*
 * Single-method callback reporting whether an ad load succeeded.
 */
package com.lannetia.pw.popup.unity;

public interface OnADLoadListener {
    void onADLoad(boolean isSuccess);
}
