/*
 * Static entry point the Unity game calls. init creates one PopWindowPresenter only in the process
 * whose name equals the package name, and each other method except the two permission methods
 * returns early, or returns null or false, until that has happened. Ad load, play start, play
 * finish and abortPlayWhenReady are posted to a main-looper Handler, so their presenter state
 * changes run on the main thread. All other methods call the presenter directly on the caller's
 * thread.
 */
package com.lannetia.pw.popup;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.lannetia.pw.popup.permission.GetDrawOverlayPermissionAct;
import com.lannetia.pw.popup.permission.PopWindowPermissionUtil;
import com.lannetia.pw.popup.unity.CSharpCallBack;
import com.lannetia.pw.popup.util.Utils;

/***
 * 与UNITY交互操作：<br>
 * <p>
 * 开启红包，关闭红包，进入倒计时，是否在倒计时，广告加载，广告结束播放，广告开始播放<br>
 * 权限检查，播放动画<br>
 *
 */
public class PopWindowUnityBridge {
    private static final String TAG = PopWindowUnityBridge.class.getSimpleName();
    /**
     * @see PopWindowPresenter#INTENT_EXTRA_STAR_BY_PW
     */
    public static final String INTENT_EXTRA_STAR_BY_PW = "star_by_pw";
    private static PopWindowPresenter pwp;
    private static Handler h;
    private static Application app;
    private static boolean isInit;

    public static void init(Application application) {
        // In any other process, the method returns and isInit stays false, so every guarded method
        // does nothing there.
        boolean isGameProcess = Utils.getCurrentProcessName(application).equals(application.getPackageName());
        if (!isGameProcess) return;
        app = application;
        // The presenter's constructor creates its own Handler on the calling thread, so init must
        // be called on a thread with a Looper.
        pwp = new PopWindowPresenter(application);
        // Bound to the main looper regardless of the calling thread; the posted Unity
        // notifications run through it.
        h = new Handler(Looper.getMainLooper());
        isInit = true;
    }

    public static boolean isIsInit() {
        return isInit;
    }

    private PopWindowUnityBridge() {
    }

    public static PopWindowPresenter getPwp() {
        // Returns null before init or outside the main process.
        if (!isInit) return null;
        return pwp;
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        if (!isInit) return;
        pwp.onConfigurationChanged(newConfig);
    }

    public static void onTrimMemory(int level) {
        if (!isInit) return;
        pwp.onTrimMemory(level);
    }


    /**
     * 服务器后台配置开关
     *
     * @see PopWindowPresenter#setServerSwitchEnable(boolean)
     */
    public static void showPopWindow(boolean show) {
        if (!isInit) return;
        // Maps to the server switch, which the presenter persists and reloads on the next init.
        pwp.setServerSwitchEnable(show);
    }

    /**
     * 开始倒计时,到指定的时间点结束
     *
     * @param targetComputerTimeMills {@link System#currentTimeMillis()}
     */
    public static void beginCountDownAtComputerTime(long targetComputerTimeMills) {
        if (!isInit) return;
        pwp.beginCountDownAtComputerTime(targetComputerTimeMills);
    }

    /**
     * 开始倒计时,相对于当前时间{@link System#currentTimeMillis()}
     *
     * @param countDownMills 倒计时的时间长度
     */
    public static void beginCountDownTime(long countDownMills) {
        if (!isInit) return;
        pwp.beginCountDownTime(countDownMills);
    }

    /**
     * 判断是否需要请求权限
     *
     * @return true --> 没有权限
     */
    public static boolean isNeedRequestPermission() {
        // Not guarded by isInit; it passes the stored app field directly.
        return PopWindowPermissionUtil.isNeedRequestPermission(app);
    }

    /**
     * 请求权限{@link GetDrawOverlayPermissionAct#startAct(Context)}
     *
     * @return false --> 不需要请求权限
     */
    public static boolean requestPermission() {
        // true means the permission activity was started, not that permission was granted.
        if (PopWindowPermissionUtil.isNeedRequestPermission(app)) {
            GetDrawOverlayPermissionAct.startAct(app);
            return true;
        }
        return false;
    }

    public static boolean isCountingDown() {
        if (!isInit) return false;
        return pwp.isCountingDown();
    }

    /**
     * 给悬浮按钮设置点击回调
     */
    public static void setPopWindowBtnClickListener(PopWindowPresenter.PlayBtnOnClickListener listener) {
        if (!isInit) return;
        pwp.setPopWindowBtnClickListener(listener);
    }

    /**
     * 设置点击按钮时要启动的游戏activity
     *
     * @param clzName 可以为空{@code null}
     */
    public static void setStartupActivityClzName(String clzName) {
        if (!isInit) return;
        pwp.setStartupActivityClzName(clzName);
    }

    /**
     * 设置倒计时结束的回调
     */
    private static void setOnCountDownTimeUpListener(Runnable countDownTimeUpListener) {
        if (!isInit) return;
        pwp.setOnCountDownTimeUpListener(countDownTimeUpListener);
    }

    /**
     * 设置从游戏想要获取的状态的{@link CSharpCallBack}
     */
    public static void setCSharpCallBack(CSharpCallBack cSharpCallBack) {
        if (!isInit) return;
        pwp.setUnityCallBack(cSharpCallBack);
    }

    /**
     * 广告加载状态，UNITY主动调用通知
     *
     * @param isAdLoad 广告是否加载完成
     */
    public static void onUnityAdLoad(boolean isAdLoad) {
        if (!isInit) return;
        // Posted so the loaded state, and any ad it unblocks, is handled on the main thread.
        h.post(() -> pwp.setAdLoad(isAdLoad));
    }

    /**
     * 广告播放结束，通知 java 重新开始倒计时
     */
    public static void onUnityADFinishPlay(){
        if (!isInit) return;
        h.post(() -> {
            // false restarts the default cooldown inside the presenter.
            pwp.onUnityADPlay(false);
        });
    }

    /**
     * 主动播放抖动动画
     */
    public static void playShakeAnim() {
        if (!isInit) return;
        pwp.playAnim();
    }

    /**
     * 取消{@link PopWindowPresenter#setPlayADWhenReady(boolean)}
     */
    public static void abortPlayWhenReady() {
        if (!isInit) return;
        // Posting keeps this change in order with earlier-posted notifications from this class.
        h.post(() -> pwp.setPlayADWhenReady(false));
    }

    public static void onUnityADStartPlay() {
        if (!isInit) return;
        h.post(() -> {
            // true marks the ad as playing, which hides the overlay on the next refresh.
            pwp.onUnityADPlay(true);
        });
    }


}
