/*
 * Callback for ad-state queries and load and show requests, invoked through
 * SafeCSharpCallBackWrapper.
 */
package com.lannetia.pw.popup.unity;

public interface CSharpCallBack {
    boolean isADLoad();

    boolean isShowLimit();

    void loadAD();

    void showAD();
}
