/*
 * Receives WeChat SDK callbacks in an Activity: onCreate and onNewIntent both pass the launching
 * intent to the SDK, which calls back onReq or onResp on this instance. onResp relays login
 * results, either the auth code or the error code, and successful shares to a Unity object through
 * UnitySendMessage, then closes the activity. The static activity field exposes the current
 * instance to other code. A nested Handler parses the "result" string of messages whose what is 1
 * as JSON.
 */
package com.ellario.lr.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String TAG = "MicroMsg.WXEntryActivity";
    public static WXEntryActivity activity;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle bundle) {
        getSystemService(Context.TELEPHONY_SERVICE);
        super.onCreate(bundle);
        // Holds the latest instance; it is replaced on each onCreate and cleared at its onDestroy.
        activity = this;
        // The API object is built before handleIntent, which needs it; onNewIntent also relies on
        // it being set here.
        this.api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent decodes the SDK payload in the intent and dispatches synchronously to onReq
        // or onResp below.
        this.api.handleIntent(getIntent(), this);
        System.out.println("DDS WXEntryActivity onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first created the activity.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("DDS -------resp code");
        System.out.println("DDS type" + baseReq.getType());
        // The activity is closed right after logging, so a request from WeChat gets no further
        // handling here.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("DDS -------resp code" + baseResp.errCode);
        System.out.println("DDS type" + baseResp.getType());
        // Only an auth response may be cast to SendAuth.Resp below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // ERR_OK means the user approved, and the code is forwarded to the Unity
                // object for exchange.
                UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveAuthorizeMsg", ((SendAuth.Resp) baseResp).code);
            } else {
                // The error code is sent as its decimal text, e.g. -2 becomes "-2", because
                // UnitySendMessage only carries strings.
                UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveAuthorizeErrorMsg", String.valueOf(baseResp.errCode));
            }
        }
        // Only a successful share is reported to Unity; failed or cancelled shares send nothing.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            UnityPlayer.UnitySendMessage("ReceivingAndroidMessagesObj", "ReceiveShareCallBack", "success");
        }
        // Every response type closes the activity, including types that neither branch above
        // reports.
        finish();
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference keeps pending messages in this handler from holding the activity alive
         * after it is destroyed.
         */
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity activity) {
            this.wxEntryActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // Messages with any other what value are ignored.
            if (message.what == 1) {
                Bundle data = message.getData();
                try {
                    System.out.println("DDS handleMessage" + message);
                    new JSONObject(data.getString("result"));
                } catch (JSONException e) {
                }
            }
        }
    }
}
