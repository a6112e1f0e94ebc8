package com.bytedance.msdk.api;

/**
 * Stand-in for GroMore's record of one load attempt: the network asked, the error code (0 when
 * it filled) and the error message.
 */
public class AdLoadInfo {
    private final String mAdnName;
    private final int mErrCode;
    private final String mErrMsg;

    public AdLoadInfo(String adnName, int errCode, String errMsg) {
        mAdnName = adnName;
        mErrCode = errCode;
        mErrMsg = errMsg;
    }

    public String getAdnName() {
        return mAdnName;
    }

    public int getErrCode() {
        return mErrCode;
    }

    public String getErrMsg() {
        return mErrMsg;
    }
}
