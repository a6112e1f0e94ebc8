/*
 * Checks the WeChat callback screen under Robolectric. Each auth or share response is written into
 * intent extras together with the sender extras the SDK checks, and the activity is created from
 * that intent. The test then reads what was logged under tag Unity and expects the auth code for
 * an approved login, the error code for a denied one, a success message for a completed share and
 * nothing for a cancelled share.
 */
package com.ellario.lr.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /** Delivers resp as WeChat does (extras the SDK checks); true when the screen then finishes. */
    private static boolean deliver(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        // Only onCreate runs; isFinishing shows whether the activity called finish while handling
        // the response.
        return Robolectric.buildActivity(WXEntryActivity.class, i).create().get().isFinishing();
    }

    @Test
    public void relaysAuthAndShareResultsToUnityAndFinishes() {
        SendAuth.Resp approved = new SendAuth.Resp();
        approved.code = "c0de";
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The deliveries run in order, and && skips the rest once one returns false, so the first
        // response that leaves the screen open stops the chain.
        assertTrue(deliver(approved) && deliver(denied) && deliver(shared) && deliver(cancelled));
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) sent.add(item.msg);
        String obj = "ReceivingAndroidMessagesObj.";
        // Only three messages are expected: the cancelled share sends nothing, and -4 is the value
        // of BaseResp.ErrCode.ERR_AUTH_DENIED.
        assertEquals(Arrays.asList(obj + "ReceiveAuthorizeMsg(c0de)", obj + "ReceiveAuthorizeErrorMsg(-4)",
                obj + "ReceiveShareCallBack(success)"), sent);
    }
}
