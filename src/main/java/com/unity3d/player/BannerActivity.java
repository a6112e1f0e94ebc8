/*
 * Shows one banner ad. onCreate sets the layout, builds the banner listener and then the manager,
 * and starts a 320x50 dp load. On success the load callback logs the attempts and puts the banner
 * view into the container; on failure it logs the failed networks. The listener only logs events,
 * plus the shown network when the banner appears, and onDestroy destroys the banner with the
 * screen.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.yx.push2.BaseActivity;
import com.yx.push2.R;

/**
 * Banner 广告示例: loads a banner for its ad unit when created, shows it in banner_container once
 * loaded and destroys it with the screen.
 */
public class BannerActivity extends BaseActivity {

    private static final String TAG = "TMe";
    private String mAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    private FrameLayout mBannerContainer;
    private AdBannerManager mAdBannerManager;
    private GMBannerAdListener mAdBannerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        mBannerContainer = findViewById(R.id.banner_container);
        // initListener must run before initAdLoader, because the manager captures
        // mAdBannerListener at construction; in the other order it would get null and no banner
        // events would be logged.
        initListener();
        // The manager must exist before the load below, which calls it.
        initAdLoader();
        // Banner size in dp.
        mAdBannerManager.loadAdWithCallback(mAdUnitId, 320, 50);
    }

    @Override
    public void initListener() {
        mAdBannerListener = new GMBannerAdListener() {
            @Override
            public void onAdOpened() {
                Log.d(TAG, "banner onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "banner onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "banner onAdClosed");
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "banner onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "banner onAdShow");
                // mAdBannerManager is set by now, because show events follow a load started after
                // the manager was built.
                mAdBannerManager.printShowAdInfo();
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "banner onAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
            }
        };
    }

    @Override
    public void initAdLoader() {
        mAdBannerManager = new AdBannerManager(this, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message);
                // The callback reads the field, which is assigned once the constructor returns and
                // before any load starts.
                mAdBannerManager.printLoadFailAdnInfo();
            }

            @Override
            public void onAdLoaded() {
                Log.d(TAG, "load banner ad success !");
                mAdBannerManager.printLoadAdInfo();
                showBannerAd();
            }
        }, mAdBannerListener);
    }

    private void showBannerAd() {
        // getBannerAd is not null here, because onAdLoaded follows a load; a null view leaves the
        // container unchanged.
        View view = mAdBannerManager.getBannerAd().getBannerView();
        if (view != null) {
            // Clearing first keeps only the newest banner if a second load succeeds.
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(view);
            mBannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdBannerManager.destroy();
    }
}
