/*
 * Hosts the Unity player beside a banner container and lets C# load and show reward, full-video,
 * banner and two interstitial ads. Each kind follows one pattern: a Go method builds a fresh
 * listener and manager and starts a load, load callbacks set a per-kind flag, and a show method
 * checks that flag before showing. Reward, banner and first-interstitial events go to callbacks
 * that C# registers through the setCSharpCallBack methods, so those must be set before the
 * matching ads fire events. Banner work is posted to uiHandler's main thread, and OpenInstall
 * wake-up data is read from each incoming intent.
 */
package com.yx.push2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdLoadInfo;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.unity3d.player.AdBannerManager;
import com.unity3d.player.AdFullVideoManager;
import com.unity3d.player.AdInterstitialFullManager;
import com.unity3d.player.AdRewardManager;
import com.unity3d.player.MyApplication;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.Map;

/**
 * mUnityPlayer comes from UnityPlayerActivity. Every ad kind has its own manager, listener and
 * load flag in the fields below, so loading or showing one kind never touches another kind's
 * state.
 */
public class MC1 extends UnityPlayerActivity {
    private static final String TAG = "TMe";
    private static final String TAGBAN = "TMBBB";
    /**
     * Registered in both onCreate and onNewIntent, so wake-up data from the launching intent and
     * from later intents is delivered here.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            String channelCode = appData.getChannel();
            String bindData = appData.getData();
        }
    };
    private AdInterstitialFullManager mAdInterstitialFullManager;
    private AdInterstitialFullManager mAdInterstitialFullManager2;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener2;
    /**
     * adsource and placementID hold the network name and placement id of the reward ad shown most
     * recently; onRewardedAdShow overwrites them on each show.
     */
    String adsource;
    String placementID;
    private AdFullVideoManager mAdFullVideoManager;
    private GMFullVideoAdListener mTTFullVideoAdListener;
    private boolean mLoadSuccess;
    private boolean mLoadSuccessQuanPing;
    private boolean mLoadSuccessInterstitial;
    private boolean mLoadSuccessInterstitial2;
    private boolean mIsLoadedAndShow;
    private FrameLayout mBannerContainer;
    private AdBannerManager mAdBannerManager;
    private GMBannerAdListener mAdBannerListener;
    /**
     * Banner readiness: set true by onAdLoaded and cleared by clearStatus, onAdShow, onAdShowFail,
     * a failed load and a successful showBannerAd2, so one load allows at most one add of the
     * banner view.
     */
    private boolean mIsLoaded;
    private GMBannerAdLoadCallback innerBannerLoad;
    private GMBannerAdListener innerBanner;
    /**
     * Last banner load error, written either by the C# setter or by onAdFailedToLoad, whichever
     * ran last.
     */
    private AdError adErrorU;
    private MyBannerListener innerMyBanner;
    private MyRewardListener innerMyReward;
    /**
     * Created in onCreate, which runs on the main thread, so the no-argument Handler binds to the
     * main looper and every Runnable posted to it runs there.
     */
    Handler uiHandler;
    /**
     * Reset to false by GoReward and set by onRewardVerify; onRewardedAdClosed reads it to pick
     * which C# callback hears the close.
     */
    boolean isReward;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new Handler();
        ((ViewGroup) this.getWindow().getDecorView()).removeView(mUnityPlayer);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().getRootView();
        rootView.removeView(mUnityPlayer);
        rootView.removeViewInLayout(mUnityPlayer);
        // The layout must contain unityfl and banner_container; both are looked up right after it
        // is set.
        setContentView(R.layout.activity_banner);
        FrameLayout fl = findViewById(R.id.unityfl);
        fl.addView(mUnityPlayer);
        mBannerContainer = findViewById(R.id.banner_container);
        // MyApplication.flag is static and only ever turned on here: once true it stays true, and
        // a launch without the extra leaves it unchanged (the extra defaults to false).
        if(!MyApplication.flag) {
            MyApplication.flag = getIntent().getBooleanExtra("star_by_pw",false);
        }
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the existing instance does not run onCreate again, so wake-up
        // data is also checked here.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
    }

    /**
     * The setters below only store C# callbacks. The ad listeners call them without null checks,
     * so each must be set before its ad kind shows or loads.
     */
    public void setCSharpCallBackMyBanner(MyBannerListener listener){
        innerMyBanner = listener;
    }
    public void setCSharpCallBackMyReward(MyRewardListener listener){
        innerMyReward = listener;
    }
    /**
     * Overload taking an AdError: it fills the same adErrorU field that a failed banner load
     * overwrites.
     */
    public void setCSharpCallBackBanner(AdError adError){
        adErrorU = adError;
    }
    public void setCSharpCallBackBanner(GMBannerAdListener listener){
        innerBanner = listener;
    }
    public void setCSharpCallBackBannerLoad(GMBannerAdLoadCallback listener){
        innerBannerLoad = listener;
    }
    private GMRewardedAdListener innerReward;
    public void setCSharpCallBackReward(GMRewardedAdListener listener){
        innerReward = listener;
    }
    private GMInterstitialFullAdListener innerInterstitial;
    public void setCSharpCallBackInterstitial(GMInterstitialFullAdListener listener){
        innerInterstitial = listener;
    }
    /**
     * Each call discards the previous reward manager and builds a fresh listener and loader. Any
     * ad still loading on the old manager is abandoned. The second argument to loadAdWithCallback
     * is passed through unchanged.
     */
    public void GoReward(String adUnitId){
        // Cleared first so a verify result left over from the previous reward ad cannot mark this
        // one as rewarded.
        isReward = false;
        if (mAdRewardManager != null){
            mAdRewardManager.destroy();
        }
        // The listener is only built here; showRewardAd attaches it at show time. It reads
        // mAdRewardManager when events arrive, so it always sees the manager initAdLoader creates
        // next.
        initListener();
        initAdLoader();
        mAdRewardManager.loadAdWithCallback(adUnitId, 1);
    }

    /**
     * Builds the reward listener that showRewardAd attaches. Show, show-fail and click are
     * forwarded to innerReward; close and verify choose between innerReward and innerMyReward
     * based on isReward.
     */
    public void initListener(){
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                innerReward.onRewardedAdShow();
                // Network name and placement id are read from the ecpm of the ad that is actually
                // showing, then reported to C# through innerMyReward.
                adsource = mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName();
                placementID = mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId();
                innerMyReward.showAD(adsource,placementID);
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                innerReward.onRewardedAdShowFail(error);
            }

            @Override
            public void onRewardClick() {
                innerReward.onRewardClick();
            }

            @Override
            public void onRewardedAdClosed() {
                // With a verified reward the close goes to innerReward; otherwise C# hears
                // CloseAdNoReward. An unverified reward makes onRewardVerify send CloseAdNoReward
                // too, so it can arrive both there and here.
                if (isReward) {
                    innerReward.onRewardedAdClosed();
                }else {
                    innerMyReward.CloseAdNoReward();
                }

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                rewardItem.getCustomData();
                // rewardVerify decides everything downstream: true forwards the item to
                // innerReward and makes the later close go to innerReward as well.
                isReward = rewardItem.rewardVerify();
                if(isReward){
                    innerReward.onRewardVerify(rewardItem);
                }else {
                    innerMyReward.CloseAdNoReward();
                }
            }
        };
    }
    /**
     * Replaces mAdRewardManager with a new manager whose load callbacks drive mLoadSuccess. Both a
     * load and a cache event set it true, and a failure sets it false.
     */
    public void initAdLoader(){
        mAdRewardManager = new AdRewardManager(this, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // mLoadSuccess belongs to the reward ad alone; full-screen video and each
                // interstitial slot keep their own flag.
                mLoadSuccess = false;
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                List<AdLoadInfo> loadInfoList = mAdRewardManager.getGMRewardAd().getAdLoadInfoList();
                for (AdLoadInfo adLoadInfo : loadInfoList) {
                    adLoadInfo.getErrCode();
                }
            }

            @Override
            public void onRewardVideoCached() {
                // A cached event also counts as success, so showRewardAd works whether the SDK
                // reports load or cache.
                mLoadSuccess = true;
            }
        });
    }
    public GMRewardedAdListener mGMRewardedAdListener;
    private AdRewardManager mAdRewardManager;
    /**
     * Returns true only when a manager and ad exist, the last load succeeded, and the SDK reports
     * ready. After a show mLoadSuccess is false, so the result stays false until the next GoReward
     * load finishes.
     */
    public boolean isRewardReady(){
        if (mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null && mLoadSuccess) {
            return mAdRewardManager.getGMRewardAd().isReady();
        }
        return false;
    }
    /**
     * Checks the load flag, the manager and the ad's readiness in turn, and shows a toast instead
     * of failing at the first unmet check. The listener is attached just before the show.
     */
    public void showRewardAd(){
        if (mLoadSuccess){
            if(mAdRewardManager != null){
                if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                    mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                    mAdRewardManager.getGMRewardAd().showRewardAd(MC1.this);
                    // Cleared after showing, so a second call without a new GoReward shows the
                    // toast instead of showing again.
                    mLoadSuccess = false;
                }else {
                    TToast.show(this, "当前广告不满足show的条件");
                }
            }else {
                TToast.show(this, "请先加载广告");
            }
        }else {
            TToast.show(this, "请先加载广告");
        }
    }

    //////////////////////////////////////////////////////////////////全屏视频
    public void GoQuanPing(String adUnitId){
        initListenerQuanPing();
        initAdLoaderQuanPing();
        mAdFullVideoManager.loadAdWithCallback(adUnitId, 1);
    }
    /**
     * Without a successful load, a manager and a ready ad this does nothing and gives no toast.
     * The flag is cleared by the listener's show or show-fail events, not here.
     */
    public void showQuanPingAd(){
        if (mLoadSuccessQuanPing){
            if(mAdFullVideoManager != null) {
                if (mAdFullVideoManager.getFullVideoAd() != null && mAdFullVideoManager.getFullVideoAd().isReady()) {
                    mAdFullVideoManager.getFullVideoAd().setFullVideoAdListener(mTTFullVideoAdListener);
                    mAdFullVideoManager.getFullVideoAd().showFullAd(MC1.this);
                    mAdFullVideoManager.printShowAdInfo();
                }
            }
        }
    }
    public void initListenerQuanPing(){
        mTTFullVideoAdListener = new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                // Cleared on show so a second showQuanPingAd needs a new load, and also cleared on
                // show failure.
                mLoadSuccessQuanPing = false;
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                mLoadSuccessQuanPing = false;
            }

            @Override
            public void onFullVideoAdClick() {
            }

            @Override
            public void onFullVideoAdClosed() {
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "跳过了广告2222");
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "跳过了广告111111");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customDataMap = rewardItem.getCustomData();
                if (customDataMap != null){
                    String adNetworkName = (String) customDataMap.get("adnName");//获取adn名字
                    switch (adNetworkName) {
                        case "gdt" :
                            break;
                    }
                }
            }

        };
    }
    /**
     * Replaces mAdFullVideoManager with a new manager whose load and cache callbacks set
     * mLoadSuccessQuanPing true and whose failure callback sets it false.
     */
    public void initAdLoaderQuanPing(){
        mAdFullVideoManager = new AdFullVideoManager(this, new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                mLoadSuccessQuanPing = false;
                mAdFullVideoManager.printLoadFailAdnInfo();
            }

            @Override
            public void onFullVideoAdLoad() {
                mLoadSuccessQuanPing = true;
                mAdFullVideoManager.printLoadAdInfo();
                mAdFullVideoManager.printLoadFailAdnInfo();
            }

            @Override
            public void onFullVideoCached() {
                mLoadSuccessQuanPing = true;
                if(mIsLoadedAndShow) {
                }
            }
        });
    }
    ///////////////////////////////////////////////////////////////////Banner
    public void GoBanner(String adUnitId,int width,int height){
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                GoBanner2(adUnitId,width,height);
            }
        });
    }
    public void GoBanner2(String adUnitId,int width,int height){
        // The previous banner ad is released before its manager is replaced.
        if (mAdBannerManager != null) {
            mAdBannerManager.destroy();
        }
        // Order matters: initAdLoaderBanner passes mAdBannerListener into the manager's
        // constructor, so the listener must be built first or the new manager would get the old
        // listener or null.
        initListenerBanner();
        initAdLoaderBanner();
        // Resets mIsLoaded before the load starts; the container is emptied by a posted Runnable,
        // which runs after this method returns.
        clearStatus();
        mAdBannerManager.loadAdWithCallback(adUnitId,width,height);
    }
    /**
     * Builds the banner event listener that initAdLoaderBanner gives the manager. Show, click and
     * show-fail go to innerBanner, and show or show-fail clear mIsLoaded.
     */
    public void initListenerBanner(){
        mAdBannerListener = new GMBannerAdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShow() {
                innerBanner.onAdShow();
                mIsLoaded = false;
            }

            @Override
            public void onAdClicked() {
                innerBanner.onAdClicked();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail: Banner情况44444444=====");
                innerBanner.onAdShowFail(adError);
                mIsLoaded = false;
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdShowFail: Banner情况55555555=====");
            }

            @Override
            public void onAdLeftApplication() {
            }
        };
    }
    /**
     * mIsLoaded is cleared at once, while removing and hiding the banner views is posted so it
     * runs on the main thread.
     */
    public void clearStatus(){
        mIsLoaded = false;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mBannerContainer.removeAllViews();
                mBannerContainer.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Needs mAdBannerListener to exist already. A load fills mIsLoaded; a failure also reports the
     * error to C# and empties and hides the container.
     */
    public void initAdLoaderBanner(){
        mAdBannerManager = new AdBannerManager(this, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                // innerBannerLoad hears the load before mIsLoaded becomes true, so showBannerAd2
                // called directly from that callback would still see false; showBannerAd posts
                // first, so by the time it runs the flag is set.
                innerBannerLoad.onAdLoaded();
                mIsLoaded = true;
                if (mIsLoadedAndShow){
                }
                mAdBannerManager.printLoadAdInfo();
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                adErrorU = adError;
                innerBannerLoad.onAdFailedToLoad(adErrorU);

                mIsLoaded = false;
                // Removing the views stops an earlier banner from staying on screen after a failed
                // reload.
                mBannerContainer.removeAllViews();
                mBannerContainer.setVisibility(View.GONE);
                mAdBannerManager.printLoadFailAdnInfo();
            }
        }, mAdBannerListener);
    }
    /**
     * Posts to uiHandler so showBannerAd2 runs on the main thread after any pending GoBanner2 and
     * clearStatus work.
     */
    public void showBannerAd(int position, int height) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showBannerAd2(position,height);
            }
        });
    }
    /**
     * position selects placement: 0 means bottom and 1 means top. Any other value keeps the
     * current gravity. height is the container height in pixels.
     */
    public void showBannerAd2(int position, int height) {
        if (mIsLoaded && mAdBannerManager != null && mAdBannerManager.getBannerAd() != null) {
            // 返回广告的view
            View view = mAdBannerManager.getBannerAd().getBannerView();
            mAdBannerManager.printShowAdInfo();
            if (view != null){
                innerMyBanner.showAD();
                mAdBannerManager.printShowAdInfo();
                // The cast needs banner_container's parent to be a FrameLayout. The params object
                // is changed in place and takes effect in the layout pass that addView requests;
                // for example position 0 and height 150 give a 150-pixel container at the bottom.
                FrameLayout.LayoutParams paramsBanner = (FrameLayout.LayoutParams)mBannerContainer.getLayoutParams();
                paramsBanner.height = height;
                Log.d(TAG, "showBannerAd2: 高度======="+paramsBanner.height + position);
                switch (position){
                    case 0:
                        paramsBanner.gravity = Gravity.BOTTOM;
                        break;
                    case 1:
                        paramsBanner.gravity = Gravity.TOP;
                        break;
                }
                // Earlier banner views were removed by clearStatus in the last GoBanner2, so the
                // container holds only this view.
                mBannerContainer.addView(view);
                mBannerContainer.setVisibility(View.VISIBLE);
                // One load gives one show, even before onAdShow arrives; the view now has a parent.
                mIsLoaded = false;
            }

        }
    }

    /**
     * The first interstitial slot keeps its load flag apart from reward and full-screen video, as
     * the second slot does.
     */
    public void GoInterstitialFull(String adUnitId){
        // Builds the listener, then a fresh manager, then loads; showInterFullAd attaches the
        // listener at show time.
        initListenerIntersitial();
        initAdLoaderIntersitial();

        mAdInterstitialFullManager.loadAdWithCallback(adUnitId);
    }
    /**
     * Checks only the manager, the ad and the SDK's isReady, not mLoadSuccessInterstitial, so it
     * can differ from what showInterFullAd decides.
     */
    public boolean isInterstitialReady(){
        if (mAdInterstitialFullManager!= null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null ) {
            return mAdInterstitialFullManager.getGMInterstitialFullAd().isReady();
        }
        return false;
    }
    /**
     * Builds the first interstitial's listener: show, click and close go to innerInterstitial, and
     * show failure is not forwarded.
     */
    public void initListenerIntersitial(){
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                innerInterstitial.onInterstitialFullShow();


            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
            }

            @Override
            public void onInterstitialFullClick() {
                innerInterstitial.onInterstitialFullClick();


            }

            @Override
            public void onInterstitialFullClosed() {
                innerInterstitial.onInterstitialFullClosed();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customDataMap = rewardItem.getCustomData();
                if (customDataMap != null){
                    String adNetworkName = (String) customDataMap.get("adnName");//获取adn名字
                    switch (adNetworkName) {
                        case "gdt" :
                            break;
                    }
                }
            }

        };
    }
    /**
     * Replaces mAdInterstitialFullManager; load and cache callbacks set mLoadSuccessInterstitial
     * true and a failure sets it false.
     */
    public void initAdLoaderIntersitial(){
        mAdInterstitialFullManager = new AdInterstitialFullManager(this,
                new GMInterstitialFullAdLoadCallback() {
                    @Override
                    public void onInterstitialFullAdLoad() {
                        mLoadSuccessInterstitial = true;
                        mAdInterstitialFullManager.printLoadAdInfo();
                        mAdInterstitialFullManager.printLoadFailAdnInfo();
                    }

                    @Override
                    public void onInterstitialFullCached() {
                        mLoadSuccessInterstitial = true;
                        if(mIsLoadedAndShow) {
                        }
                    }

                    @Override
                    public void onInterstitialFullLoadFail(AdError adError) {
                        mLoadSuccessInterstitial = false;
                        mAdInterstitialFullManager.printLoadFailAdnInfo();
                    }

                });
    }
    /**
     * Shows only after a successful load with a ready ad, and does nothing silently otherwise. The
     * flag is cleared after the show, so each show needs a new GoInterstitialFull.
     */
    public void showInterFullAd(){
        if (mLoadSuccessInterstitial){
            if(mAdInterstitialFullManager != null) {
                if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
                    mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                    mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(MC1.this);
                    mAdInterstitialFullManager.printShowAdInfo();
                    mLoadSuccessInterstitial = false;
                }
            }
        }
    }






    /**
     * Second interstitial slot. It has its own manager, listener and mLoadSuccessInterstitial2, so
     * it loads and shows independently of the first slot. Its listener does not forward any events
     * to C#.
     */
    public void GoInterstitialFull2(String adUnitId){
        initListenerIntersitial2();
        initAdLoaderIntersitial2();

        mAdInterstitialFullManager2.loadAdWithCallback(adUnitId);
    }
    /**
     * Like isInterstitialReady, it checks the SDK's readiness and ignores
     * mLoadSuccessInterstitial2.
     */
    public boolean isInterstitialReady2(){
        if (mAdInterstitialFullManager2!= null && mAdInterstitialFullManager2.getGMInterstitialFullAd() != null ) {
            return mAdInterstitialFullManager2.getGMInterstitialFullAd().isReady();
        }
        return false;
    }
    public void initListenerIntersitial2(){
        mGMInterstitialFullAdListener2 = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {


            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
            }

            @Override
            public void onInterstitialFullClick() {


            }

            @Override
            public void onInterstitialFullClosed() {
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customDataMap = rewardItem.getCustomData();
                if (customDataMap != null){
                    String adNetworkName = (String) customDataMap.get("adnName");//获取adn名字
                    switch (adNetworkName) {
                        case "gdt" :
                            break;
                    }
                }
            }

        };
    }
    /**
     * Replaces mAdInterstitialFullManager2; its load and cache callbacks set
     * mLoadSuccessInterstitial2 true and a failure sets it false.
     */
    public void initAdLoaderIntersitial2(){
        mAdInterstitialFullManager2 = new AdInterstitialFullManager(this,
                new GMInterstitialFullAdLoadCallback() {
                    @Override
                    public void onInterstitialFullAdLoad() {
                        mLoadSuccessInterstitial2 = true;
                        mAdInterstitialFullManager2.printLoadAdInfo();
                        mAdInterstitialFullManager2.printLoadFailAdnInfo();
                    }

                    @Override
                    public void onInterstitialFullCached() {
                        mLoadSuccessInterstitial2 = true;
                        if(mIsLoadedAndShow) {
                        }
                    }

                    @Override
                    public void onInterstitialFullLoadFail(AdError adError) {
                        mLoadSuccessInterstitial2 = false;
                        mAdInterstitialFullManager2.printLoadFailAdnInfo();
                    }

                });
    }
    /**
     * Same checks and order as showInterFullAd, but on the second slot's manager, listener and
     * flag.
     */
    public void showInterFullAd2(){
        if (mLoadSuccessInterstitial2){
            if(mAdInterstitialFullManager2 != null) {
                if (mAdInterstitialFullManager2.getGMInterstitialFullAd() != null && mAdInterstitialFullManager2.getGMInterstitialFullAd().isReady()) {
                    mAdInterstitialFullManager2.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener2);
                    mAdInterstitialFullManager2.getGMInterstitialFullAd().showAd(MC1.this);
                    mAdInterstitialFullManager2.printShowAdInfo();
                    mLoadSuccessInterstitial2 = false;
                }
            }
        }
    }
}
