/*
 * Holds a replaceable CSharpCallBack and forwards each call to it. A null inner or any thrown
 * Exception becomes a false result, after the stack trace is printed. For loadAD and showAD, true
 * means only that the call was forwarded and returned normally, not that an ad loaded or showed.
 */
package com.lannetia.pw.popup.unity;

public class SafeCSharpCallBackWrapper {
    private CSharpCallBack inner;

    public SafeCSharpCallBackWrapper(CSharpCallBack inner) {
        this.inner = inner;
    }

    public CSharpCallBack getInner() {
        return inner;
    }

    public boolean isInnerEmpty() {
        return inner == null;
    }

    public void setInner(CSharpCallBack inner) {
        this.inner = inner;
    }

    public boolean isADLoad() {
        try {
            if (inner != null) {
                return inner.isADLoad();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // This false looks the same as a real false answer from the callback; isInnerEmpty tells
        // whether a callback is set at all.
        return false;
    }

    public boolean loadAD() {
        try {
            if (inner != null) {
                inner.loadAD();
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean showAD() {
        try {
            if (inner != null) {
                inner.showAD();
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isShowLimit() {
        try {
            if (inner != null) {
                return inner.isShowLimit();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
