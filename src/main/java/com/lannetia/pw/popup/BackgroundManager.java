/*
 * Tracks whether the app is in front or behind by counting started activities through lifecycle
 * callbacks registered on one Application. A start moves the state to front; the last stop that is
 * not a configuration change, or a UI-hidden trim passed in through onTrimMemory, moves it to
 * back. Each real change calls the listener once, and only when callbacks are enabled. The
 * singleton must get an Application through init before it sees any events, while the listener and
 * the enable flag can be set in any order, because they are read only when a switch happens.
 */
package com.lannetia.pw.popup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * 应用前后台切换监听, 按已启动(started)的activity计数.
 */
public class BackgroundManager implements Application.ActivityLifecycleCallbacks {
    /**
     * 还没有activity启动过.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_FRONT = 1;
    private static final int STATE_BACK = 2;

    /**
     * Created lazily by getInstance; the synchronized method keeps two threads from building
     * separate instances.
     */
    private static BackgroundManager instance;

    private Application app;
    private OnSwitchEventListener onSwitchEventListener;
    /**
     * Defaults to false, so no callback fires until setEnableCallBack(true), even with a listener
     * set.
     */
    private boolean isEnableCallBack;
    private int appState = STATE_NONE;
    /**
     * Activities between onActivityStarted and onActivityStopped; init resets it to 0.
     */
    private int startedCount;

    public static synchronized BackgroundManager getInstance() {
        if (instance == null) {
            instance = new BackgroundManager();
        }
        return instance;
    }

    private BackgroundManager() {
    }

    /**
     * 同一个Application重复调用无效; 换了Application则重新开始计数.
     */
    public void init(Application application) {
        if (app == application) return;
        // Unregister from the previous Application first, so its activities no longer move the
        // freshly reset count.
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(this);
        }
        app = application;
        // Back to STATE_NONE, so the first activity started after init reports onGoBackApp,
        // because goBack treats any state other than front as a return.
        appState = STATE_NONE;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setOnSwitchEventListener(OnSwitchEventListener onSwitchEventListener) {
        this.onSwitchEventListener = onSwitchEventListener;
    }

    /**
     * 关闭时照常记录状态, 只是不回调.
     */
    public void setEnableCallBack(boolean enable) {
        isEnableCallBack = enable;
    }

    /**
     * @return 0 还没有activity启动过, 1 台前, 2 后台
     */
    public int getAppState() {
        return appState;
    }

    /**
     * 界面全部隐藏{@link ComponentCallbacks2#TRIM_MEMORY_UI_HIDDEN}算作切到后台.
     */
    public void onTrimMemory(int level) {
        // Other trim levels are ignored here. goOut does nothing unless the state is front, so a
        // trim that arrives after onActivityStopped has already switched to back has no effect.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            goOut();
        }
    }

    /**
     * 本应用的进程是否在最前台.
     */
    public static boolean isCurAppTop(Context context) {
        // Only the process whose name equals the package name can match, so a process with a
        // suffix such as :push never counts as on top.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        // A null or empty process list is answered with false.
        if (list == null) return false;
        String pkg = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && pkg.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both conditions are read at each switch, so a listener set later still gets the next switch;
     * the state is recorded either way.
     */
    private boolean canCallBack() {
        return isEnableCallBack && onSwitchEventListener != null;
    }

    /**
     * Example: after init the state is NONE; the first onActivityStarted sets FRONT and calls
     * onGoBackApp with that activity; a second activity starting while FRONT changes nothing.
     */
    private void goBack(Activity activity) {
        // init之后第一次启动也算回到台前
        if (appState != STATE_FRONT) {
            appState = STATE_FRONT;
            if (canCallBack()) onSwitchEventListener.onGoBackApp(activity);
        }
    }

    /**
     * Example: start A (count 1, FRONT, onGoBackApp), stop A (count 0, BACK, onGoOutApp); a later
     * UI_HIDDEN trim finds BACK and returns with no second callback.
     */
    private void goOut() {
        // 只有在台前才能切到后台
        if (appState != STATE_FRONT) return;
        appState = STATE_BACK;
        if (canCallBack()) onSwitchEventListener.onGoOutApp();
    }

    /**
     * The count rises for every start, while goBack acts only on the first start since the state
     * last left front.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        goBack(activity);
    }

    /**
     * A resume while already front does nothing, so the usual start-then-resume sequence reports
     * only once.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // 界面隐藏后没有经过onStop又回来的情况
        goBack(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when an activity started before init
        // stops, since init reset the count to 0.
        if (startedCount > 0) startedCount--;
        // 旋转重建时会先停止再启动, 不算切到后台
        if (startedCount == 0 && !activity.isChangingConfigurations()) {
            // Reached only when no started activity remains; with two started activities, stopping
            // one leaves count 1 and the app stays front.
            goOut();
        }
    }

    /**
     * Create, pause, save-state and destroy leave the front/back state alone; only start, resume
     * and stop change it.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Both callbacks run synchronously inside the lifecycle or onTrimMemory call that caused the
     * switch; this class calls onGoBackApp and onGoOutApp only.
     */
    public interface OnSwitchEventListener {
        /**
         * 不再回调: init之后第一次有activity启动也按{@link #onGoBackApp(Activity)}回调.
         */
        void onInitGoIn();

        /**
         * 从后台回到台前, 包括init之后第一次有activity启动.
         *
         * @param activity 回到台前时启动的activity
         */
        void onGoBackApp(Activity activity);

        /**
         * 最后一个activity停止, 切到后台.
         */
        void onGoOutApp();
    }
}
