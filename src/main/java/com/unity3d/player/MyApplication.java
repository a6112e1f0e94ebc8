/*
 * Application subclass that sets up analytics, install attribution, device security, ad mediation
 * and a popup bridge, and exposes small getters and helpers for the Unity side. onCreate resolves
 * the distribution channel first, pre-initialises analytics with it and registers the popup button
 * listener. The full analytics, attribution and device-security setup waits for an explicit
 * UmengOpeninstallAliInit call. The channel in unityChanel and the inviter id in father are filled
 * in on demand or asynchronously, and are read back through GetC and GetFather.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDex;

import com.bytedance.hume.readapk.HumeSDK;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.lannetia.pw.popup.PopWindowPresenter;
import com.lannetia.pw.popup.PopWindowUnityBridge;
import com.lannetia.pw.utils.Utils;
import com.yx.push2.MC1;

import java.util.HashMap;
import java.util.Map;

import net.security.device.api.SecurityDevice;

import org.json.JSONObject;

public class MyApplication extends Application {
    String channelJuLiang = "";
    String channel = "";
    public String unityChanel = "1001";
    public String father = "";
    /**
     * Static flag that GetB reads and CleanB resets to false.
     */
    public static boolean flag=false;

    String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";

    public  interface IAzimiaoTest
    {
         void AzimiaoFun1();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.setLogEnabled(true);
        // Runs before preInit so the channel passed there is already resolved: a packaged channel
        // "abc" gives "U_abc", while no channel leaves "U_1001".
        GetQD(this);

        UMConfigure.preInit(this,"YOUR_UMENG_APPKEY","U_"+unityChanel);

        Utils.init(this);
        PopWindowUnityBridge.init(this);
        PopWindowUnityBridge.setStartupActivityClzName(MC1.class.getName());
        PopWindowUnityBridge.setPopWindowBtnClickListener(new PopWindowPresenter.PlayBtnOnClickListener() {
            @Override
            public void onClick(View v, boolean unityIsAlive, boolean isAdLoad, boolean isCountingDown) {
                // The game activity is started only when its player is not running; otherwise the
                // click is left to the bridge. NEW_TASK is required because the start comes from
                // the application context.
                if (!unityIsAlive) {
                    Intent launchIntent = new Intent(MyApplication.this, MC1.class);
                    launchIntent.setAction(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(launchIntent);
                }
            }
        });
    }

    public static void CleanB(){flag=false;}

    /**
     * Reads the session from the device-security singleton that UmengOpeninstallAliInit
     * initialises.
     */
    public String GetSessionR(){SecurityDevice sd = SecurityDevice.getInstance();return sd.getSession().session;}
    public static boolean GetB(){return flag;}

    public void GetOaid()
    {
        // The OAID arrives asynchronously and is pushed to the Unity object Launch through
        // GetUMOaid; a null result sends nothing.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                if (oaid != null)
                    UnityPlayer.UnitySendMessage("Launch","GetUMOaid",oaid);
            }
        });
    }

    public String GetC()
    {
        return unityChanel;
    }

    public String GetFather()
    {
        return father;
    }

    /**
     * Stores the fatherid value from the install data; if the JSON is malformed or the key is
     * absent, the exception is printed and father keeps its previous value, which starts out
     * empty.
     */
    private void parseJSONWithJSONObject(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            father= jsonObject.get("fatherid").toString();
            System.out.println("渠道father"+father);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void GetQD(Context context) {

        String channel= HumeSDK.getChannel(context);

        channelJuLiang=channel;

        // A null or empty channel keeps the default 1001.
        if (channelJuLiang!=null && !channelJuLiang.equals(""))
        {
            unityChanel=channelJuLiang;
        }
    }

    public static void EventSend(Context context, String event, String name,String v)
    {
        // Each call reports one event carrying a single name-to-value attribute.
        Map<String,Object> map =new HashMap<>();
        map.put(name,v);
        MobclickAgent.onEventObject(context,event,map);
    }

    //旋转回调
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PopWindowUnityBridge.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        PopWindowUnityBridge.onTrimMemory(level);
    }

    public void GoBanner()
    {
        Intent intent = new Intent(getApplicationContext(), BannerActivity.class);
        // Started from the application context, so the activity needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // load when the SDKs initialise.
        super.attachBaseContext(base);
        MultiDex.install(base);
    }


    public void InitGroMoreSdk(Context context,String appID,String appName,String secureKey,boolean direct_download_network_type_config)
    {
        GMAdManagerHolder.init( context, appID,  appName,  secureKey,direct_download_network_type_config);
    }


    public void UmengOpeninstallAliInit(Context context)
    {
        Log.d("检查","UmengOpeninstallAliInit开始初始化: ");
        // Uses unityChanel as resolved in onCreate. father is set only once the install callback
        // below fires, so GetFather returns empty until then.
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", unityChanel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        OpenInstall.init(context);
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                parseJSONWithJSONObject(appData.getData());
            }
        });
        SecurityDevice sd = SecurityDevice.getInstance();
        sd.init(context, ALIYUN_APPKEY, null);
    }
}
