/*
 * Screen for loading and showing rewarded video ads in horizontal and vertical form, with three
 * buttons for each: load, show, and load-then-show. Clicks go through onClick to
 * AdRewardManager.loadAdWithCallback, whose load callback records success in mLoadSuccess.
 * showRewardAd shows an ad only when that flag is set and the loaded ad reports ready, then clears
 * the flag. When a load was started by a load-then-show button, mIsLoadedAndShow makes the cached
 * callback show the ad without a further click. Two listener objects, one for the ad and one for
 * its play-again ad, report each ad event by log and toast.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.yx.push2.BaseActivity;
import com.yx.push2.R;

import java.util.Map;

/**
 * 激励视频广告示例 一、加载激励 二 、展示激励 三、加载完成后立即展示激励 mAdRewardManager.loadAdWithCallback:加载激励 1、
 * 本地缓存含有不过期激励可以展示 2、进入激励加载页面，一次加载会返回onRewardVideoAdLoad 和 onRewardVideoCached回调
 * mAdRewardManager.showRewardAd():展示激励 1、加载后再展示 2、加载有缓存 3、激励有效期未过
 */
public class RewardVideoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TMe";
    private TextView mTvAdUnitHorizontalId;
    private Button mBtLoadHorizontalReward;
    private Button mBtShowHorizontalReward;
    private Button mBtLoadShowHorizontalReward;
    private Button mBtLoadVerticalReward;
    private Button mBtShowVerticalReward;
    private Button mBtLoadShowVerticalReward;
    private TextView mTvAdUnitVerticalId;
    /**
     * Both orientations use the same ad unit id; they differ only in the orientation value passed
     * to the loader.
     */
    private String mAdUnitHorizontalId = "947919198";
    private String mAdUnitVerticalId = "947919198";
    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener;
    private AdRewardManager mAdRewardManager;
    /**
     * Set by the load-then-show buttons and cleared by the plain load buttons; checked when the
     * material finishes caching.
     */
    private boolean mIsLoadedAndShow;
    /**
     * True between a successful load or cache and the next show or new load; gates showRewardAd.
     */
    private boolean mLoadSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_reward_video);
        //Android6.0以上需要动态申请权限
        GMMediationAdSdk.requestPermissionIfNecessary(this);
        mTvAdUnitHorizontalId = this.findViewById(R.id.tv_ad_unit_horizontal_id);
        mBtLoadHorizontalReward = this.findViewById(R.id.bt_load_horizontal_reward);
        mBtShowHorizontalReward = this.findViewById(R.id.bt_show_horizontal_reward);
        mBtLoadShowHorizontalReward = this.findViewById(R.id.bt_load_show_horizontal_reward);
        mTvAdUnitVerticalId = this.findViewById(R.id.tv_ad_unit_vertical_id);
        mBtLoadVerticalReward = this.findViewById(R.id.bt_load_vertical_reward);
        mBtShowVerticalReward = this.findViewById(R.id.bt_show_vertical_reward);
        mBtLoadShowVerticalReward = this.findViewById(R.id.bt_load_show_vertical_reward);
        mTvAdUnitHorizontalId.setText("横版激励视频广告位:" + mAdUnitHorizontalId);
        mTvAdUnitVerticalId.setText("竖版激励视频广告位:" + mAdUnitVerticalId);
        // Listeners are built before the loader so they exist by the time any ad can be shown.
        initListener();
        initAdLoader();
    }

    @Override
    public void initListener() {
        mBtLoadHorizontalReward.setOnClickListener(this);
        mBtShowHorizontalReward.setOnClickListener(this);
        mBtLoadShowHorizontalReward.setOnClickListener(this);
        mBtLoadVerticalReward.setOnClickListener(this);
        mBtShowVerticalReward.setOnClickListener(this);
        mBtLoadShowVerticalReward.setOnClickListener(this);
        // Attached to each ad just before it is shown; every callback only logs and toasts.
        mGMRewardedAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                TToast.show(RewardVideoActivity.this, "激励onRewardedAdShow！");
                Log.d(TAG, "onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error is ignored rather than reported.
                if (error == null) {
                    return;
                }
                TToast.show(RewardVideoActivity.this, "激励onRewardedAdShowFail！ errCode: " + error.code + ", errMsg: " + error.message);
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
                TToast.show(RewardVideoActivity.this, "激励onRewardClick！");

            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
                TToast.show(RewardVideoActivity.this, "激励onRewardedAdClosed！");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                TToast.show(RewardVideoActivity.this, "激励onVideoComplete！");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                TToast.show(RewardVideoActivity.this, "激励onVideoError！");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    // Only the gdt network gets its transaction id logged; other networks go
                    // straight to the common log.
                    switch ((String) customData.get("adnName")) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
                TToast.show(RewardVideoActivity.this, "onRewardVerify！");
            }

            @Override
            public void onSkippedVideo() {
            }
        };

        // 再看一个广告
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                TToast.show(RewardVideoActivity.this, "激励onRewardedAdShow！");
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if (error == null) {
                    return;
                }
                TToast.show(RewardVideoActivity.this, "激励onRewardedAdShowFail！ errCode: " + error.code + ", errMsg: " + error.message);
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
                TToast.show(RewardVideoActivity.this, "激励onRewardClick！");

            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
                TToast.show(RewardVideoActivity.this, "激励onRewardedAdClosed！");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
                TToast.show(RewardVideoActivity.this, "激励onVideoComplete！");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
                TToast.show(RewardVideoActivity.this, "激励onVideoError！");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    switch ((String) customData.get("adnName")) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify---play again");
                TToast.show(RewardVideoActivity.this, "onRewardVerify！");
            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }

    @Override
    public void initAdLoader() {

        mAdRewardManager = new AdRewardManager(this, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError error) {
                // A failed load keeps the flag false, so showRewardAd keeps refusing until a later
                // load succeeds.
                mLoadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + error.code + ", " + error.message);

                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoAdLoad() {
                // Load success enables showing, but the automatic show waits for the cached
                // callback below.
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                // On success, both the served ad info and any networks that failed along the way
                // are logged.
                mAdRewardManager.printLoadAdInfo();

                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                TToast.show(RewardVideoActivity.this, "激励视频素材缓存成功！");
                // Only a load-then-show request shows the ad here; a plain load waits for a show
                // click.
                if (mIsLoadedAndShow) {
                    showRewardAd();
                }
            }
        });
    }

    private void showRewardAd() {
        // Both checks are needed: the flag says a load completed since the last show, and isReady
        // asks the ad itself whether it can still be shown.
        if (mLoadSuccess && mAdRewardManager != null) {
            if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {
                //设置激励视频广告的监听
                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                //“再看一个”广告的监听
                mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                // Showing only after both listeners are attached means every event of this show
                // reaches them.
                mAdRewardManager.getGMRewardAd().showRewardAd(this);
                mAdRewardManager.printShowAdInfo();
                // Clearing the flag means each loaded ad is shown once; a second show click asks
                // for a new load.
                mLoadSuccess = false;
            } else {
                TToast.show(this, "当前广告不满足show的条件");
            }
        } else {
            TToast.show(this, "请先加载广告");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdRewardManager != null) {
            // Releases the loaded ad when the screen goes away; the null check covers a destroy
            // that happens before initAdLoader ran.
            mAdRewardManager.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 方向参数：2 横版，1 竖版
        if (id == R.id.bt_load_horizontal_reward) {
            // Every load first clears mLoadSuccess, so a show click cannot reach the previous ad
            // while the new one loads, then records whether the ad should show itself once cached.
            // For example, load-then-show horizontal sets mIsLoadedAndShow to true and passes 2;
            // when caching completes, showRewardAd runs without a further click.
            mLoadSuccess = false;
            mIsLoadedAndShow = false;
            mAdRewardManager.loadAdWithCallback(mAdUnitHorizontalId, 2);

        } else if (id == R.id.bt_show_horizontal_reward) {
            // Show buttons do not depend on orientation; they show whatever ad was loaded last.
            showRewardAd();

        } else if (id == R.id.bt_load_show_horizontal_reward) {
            mLoadSuccess = false;
            mIsLoadedAndShow = true;
            mAdRewardManager.loadAdWithCallback(mAdUnitHorizontalId, 2);

        } else if (id == R.id.bt_load_vertical_reward) {
            mLoadSuccess = false;
            mIsLoadedAndShow = false;
            mAdRewardManager.loadAdWithCallback(mAdUnitVerticalId, 1);

        } else if (id == R.id.bt_show_vertical_reward) {
            showRewardAd();

        } else if (id == R.id.bt_load_show_vertical_reward) {
            mLoadSuccess = false;
            mIsLoadedAndShow = true;
            mAdRewardManager.loadAdWithCallback(mAdUnitVerticalId, 1);

        }
    }
}
