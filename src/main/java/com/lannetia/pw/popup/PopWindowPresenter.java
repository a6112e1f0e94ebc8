/*
 * Drives a floating overlay button (PopWindow) that appears while the app is in the background;
 * tapping it brings the game activity to the front and, once the game callback is set, asks that
 * callback to show an ad. The background state, server switch, ad loaded, show limit, ad playing
 * and cooldown setters each end in onInnerStatusChange, which recomputes visibility through
 * isCanShow and, while isPlayADWhenReady is set, retries showAdIfCheckSuccess. Two self-restarting
 * CountDownTimers poll the callback for ad state, and a third CountDownTimer runs the cooldown,
 * whose end time is persisted in SP. After a launch, a Handler runnable checks once a second, for
 * up to 6 s, that the app reached the top. init must run first, because it creates the Handler,
 * the callback wrapper and the PopWindow that every other method uses.
 */
package com.lannetia.pw.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lannetia.pw.R;
import com.lannetia.pw.popup.alive.PopWindowService;
import com.lannetia.pw.popup.permission.OpenActivityInBackGround;
import com.lannetia.pw.popup.permission.PopWindowPermissionUtil;
import com.lannetia.pw.popup.receiver.UnlockScreenReceiver;
import com.lannetia.pw.popup.unity.CSharpCallBack;
import com.lannetia.pw.popup.unity.SafeCSharpCallBackWrapper;
import com.lannetia.pw.popup.util.SP;
import com.lannetia.pw.utils.toast.ToastCompat;

/**
 * 展示条件
 * 开关：{@link #setServerSwitchEnable(boolean)}
 * 后台：{@link #isInFront}
 * 权限：{@link PopWindowPermissionUtil#isNeedRequestPermission(Context)}
 * 红包状态参考获取{@link #setUnityCallBack(CSharpCallBack)}
 * 广告是否加载
 * 限制次数是否达到
 * 倒计时是否在进行
 *
 * @see PopWindow
 */
public class PopWindowPresenter {
    /**
     * Boolean extra put on the launch intent: true when a tap launched the activity with no game
     * callback set, false when the activity is launched just before an ad is requested.
     */
    static final String INTENT_EXTRA_STAR_BY_PW = "star_by_pw";
    private static final boolean IS_DEBUG = false;
    private static final String TAG = PopWindowPresenter.class.getSimpleName();
    /**
     * 启动游戏activity是否失败
     *
     * @see #onStartupActFailCheck(Activity)
     */
    public static final String SP_KEY_START_GAME_ACTIVITY_FAIL = "sp_key_start_game_activity_fail";
    public static final String SP_KEY_IS_SERVER_SWITCH_ENABLE = "sp_key_is_server_switch_enable";
    private static final String SP_KEY_CDTIME = "sp_key_cdtime";
    /**
     * Limit of 6000 ms for the once-per-second top-activity check; a check that runs at or after
     * this limit records the launch as failed.
     */
    private final long CHECK_STARTUP_ACT_LIMIT_TIME = 6 * 1000;
    private PopWindow pw;
    private Application app;
    private BackgroundManager.OnSwitchEventListener onSwitchEventListener;
    private BackgroundManager bm;
    /**
     * Created in init with a null inner callback; isInnerEmpty() chooses between the launch-only
     * path and the ad path throughout the class.
     */
    private SafeCSharpCallBackWrapper unityCallBack;
    private CountDownTimer cdt;
    private PlayBtnOnClickListener clientPlayBtnOnClickListener;
    private Runnable countDownTimeUpListener;
    private Handler h;
    /**
     * 应用是否切回台前
     */
    private boolean isInFront;
    private boolean isAdLoad;
    private boolean isADShowLimit;
    private boolean isAdPlaying;
    private boolean isCountingDown;
    private boolean isInit;
    private CountDownTimer adLoadPollCDT;
    private CountDownTimer adInvalidPollCDT;
    /**
     * Wall-clock end of the cooldown (System.currentTimeMillis() base), also written to
     * SP_KEY_CDTIME so the cooldown survives a restart.
     */
    private long targetComputerTimeInMills;
    private Runnable checkRunnable;
    private AlertDialog startupFailDialog;
    private boolean isServerSwitchEnable;
    private View.OnClickListener innerPlayBtnOnClickListener;
    /**
     * Armed by a tap; while true, every state change retries the ad silently. showAd clears it
     * only when showAD() reports success.
     */
    private boolean isPlayADWhenReady;
    private String startupActivityClzName;
    /**
     * A single Runnable instance, so removeCallbacks in showAdIfCheckSuccess can cancel a pending
     * ad request.
     */
    private final Runnable showAdRunnable = this::showAd;

    /**
     * 初始化，见{@link #init(Application)}
     */
    public PopWindowPresenter(Application application) {
        // init returns early on a second call, so the constructor builds everything only once per
        // instance.
        init(application);
    }

    public boolean isPlayADWhenReady() {
        return isPlayADWhenReady;
    }

    /**
     * 表示点击按钮意图想要播放广告，<br>
     * 播放方式会根据状态不同，前提条件是满足展示条件{@link #isCanShow()}
     * <ol>
     * <li>广告是否加载完成
     * <li>限制次数是否达到
     * <li>倒计时是否在进行
     * </ol><br>
     * 如果满足展示可以显示按钮，就考虑满足条件就直接显示广告而不用再点击按钮了
     */
    public void setPlayADWhenReady(boolean playADWhenReady) {
        isPlayADWhenReady = playADWhenReady;
    }

    public PopWindow getPw() {
        return pw;
    }

    /**
     * 配置(方向)变换了的话，更新悬浮窗口视图
     */
    public void onConfigurationChanged(Configuration newConfig) {
        pw.refreshIfOrientationChange();
    }

    public String getStartupActivityClzName() {
        return startupActivityClzName;
    }

    /**
     * 设置点击按钮时要启动的游戏activity
     *
     * @param startupActivityClzName 可以为空{@code null}
     */
    public void setStartupActivityClzName(String startupActivityClzName) {
        this.startupActivityClzName = startupActivityClzName;
    }

    /**
     * setCountingDown(false) refreshes visibility and may retry a pending ad before the play
     * button is enabled; the client runnable is called last, and its exceptions are caught so they
     * cannot stop this method.
     */
    private void onCountDownFinish() {
        setCountingDown(false);
        pw.setCountDownTime(0);
        pw.stopCountDownTime();
        pw.setPlayBtnShowEnable(true);
        playAnim();
        if (countDownTimeUpListener != null) {
            try {
                countDownTimeUpListener.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCountingDown(boolean countingDown) {
        isCountingDown = countingDown;
        onInnerStatusChange();
    }

    public boolean isAdLoad() {
        return isAdLoad;
    }

    public void setAdLoad(boolean adLoad) {
        isAdLoad = adLoad;
        onInnerStatusChange();
    }

    /**
     * 限制次数 达到
     */
    public void setIsADShowLimit(boolean isADShowLimit) {
        this.isADShowLimit = isADShowLimit;
        onInnerStatusChange();
    }

    /**
     * 倒计时 正在进行
     */
    public boolean isCountingDown() {
        return isCountingDown;
    }

    /**
     * 已经初始化过的，直接返回
     */
    public void init(Application application) {
        // Prevents a second init from creating a second PopWindow, timers, service start and
        // receiver registration.
        if (isInit) return;
        app = application;
        // A Handler with no Looper argument binds to the calling thread's Looper, so init must run
        // on a thread that has one.
        h = new Handler();
        unityCallBack = new SafeCSharpCallBackWrapper(null);
        initPopWindow(application);
        initBackgroundManager(application);
        // 广告状态的轮询
        initPollTimers();
        // 初始化保活
        initAlive();
        // 广播
        UnlockScreenReceiver.dymReg(application);

        // Needs pw to exist because restarting the saved cooldown updates the window, so it has to
        // come after initPopWindow.
        loadConfigFromSp();
        // Runs after initBackgroundManager because it may call onSwitchEventListener directly.
        setBackGroundMgrEnable(true);
        isInit = true;
        // The refresh comes after isInit is set, once all saved state is loaded, so visibility is
        // computed from the full state.
        onInnerStatusChange();
    }

    private void initPopWindow(Application application) {
        // With no game callback, a tap only launches the activity and arms isPlayADWhenReady. Once
        // a callback arrives, the next state change can then play the ad. With a callback, the tap
        // pulls fresh ad state and tries to play at once, with toasts.
        innerPlayBtnOnClickListener = v -> {
            boolean hasCallback = !unityCallBack.isInnerEmpty();
            // Read before any handling, so the client listener receives the countdown state from
            // before the click. isAdLoad is passed as the field value after the refresh.
            boolean isCountingDown = isCountingDown();
            if (!hasCallback) {
                try {
                    showStartupActivity(true);
                    isPlayADWhenReady = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    isPlayADWhenReady = false;
                }
            } else {
                getAndSetIsADShowLimit();
                getAndSetIsAdLoad();
                showAdIfCheckSuccess(true);
            }

            if (clientPlayBtnOnClickListener != null) {
                try {
                    clientPlayBtnOnClickListener.onClick(v, hasCallback, isAdLoad, isCountingDown);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        pw = new PopWindow(application);
        pw.setPlayBtnOnClickListener(innerPlayBtnOnClickListener);
    }

    /**
     * 启动游戏的activity,
     * 并传个标识给target activty
     * {@link #INTENT_EXTRA_STAR_BY_PW}
     */
    private void showStartupActivity(boolean starByPw) {
        // With no class name nothing is launched and no top check is started.
        if (TextUtils.isEmpty(startupActivityClzName)) return;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(app, startupActivityClzName));
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(INTENT_EXTRA_STAR_BY_PW, starByPw);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Sent through a PendingIntent first; if it has been cancelled, a direct startActivity
            // with the same intent is tried, and either path then starts the top check.
            PendingIntent pi = PendingIntent.getActivity(app, 0, intent, 0);
            pi.send();
            startCheckStartupAct();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            try {
                app.startActivity(intent);
                startCheckStartupAct();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void startCheckStartupAct() {
        // Cancels any earlier check, so only one check loop runs at a time.
        h.removeCallbacks(checkRunnable);
        checkRunnable = new Runnable() {
            // Captured when the runnable is created, so the time limit counts from this launch.
            final long startCheckTime = SystemClock.elapsedRealtime();

            @Override
            public void run() {
                // Posted at once and then every 1000 ms: runs at about 0, 1 … 5 s can succeed, and
                // the run at about 6 s fails the limit, sets the fail flag and shows the toast.
                boolean withinLimitTime = SystemClock.elapsedRealtime() - startCheckTime < CHECK_STARTUP_ACT_LIMIT_TIME;
                if (withinLimitTime) {
                    boolean topAct = checkStartupAct();
                    if (topAct) {
                        // Success clears the flag and ends the loop by not posting the runnable
                        // again.
                        SP.INSTANCE.put(SP_KEY_START_GAME_ACTIVITY_FAIL, false);
                    } else {
                        h.postDelayed(this, 1000);
                    }
                } else {
                    // The stored flag is read by onStartupActFailCheck the next time the user
                    // returns to the app.
                    SP.INSTANCE.put(SP_KEY_START_GAME_ACTIVITY_FAIL, true);
                    ToastCompat.makeText(app, R.string.permission_msg2, Toast.LENGTH_LONG).show();
                }
            }
        };
        h.post(checkRunnable);
    }

    /**
     * 启动游戏进程失败，提示用户
     *
     * @param act 应用回到台前时的activity，为null时不处理
     */
    private void onStartupActFailCheck(Activity act) {
        // Called from onGoBackApp with the activity the user came back to.
        if (act == null) return;
        boolean startFailed = SP.INSTANCE.get(SP_KEY_START_GAME_ACTIVITY_FAIL, false);
        if (!startFailed) return;
        // Keeps a second dialog from stacking on one that is still showing.
        if (startupFailDialog != null && startupFailDialog.isShowing()) return;
        //既然，用户已经看到了提示，本次的启动游戏成功与否已经不需要再管了
        h.removeCallbacks(checkRunnable);
        // Cleared before the dialog is shown, so each recorded failure produces one dialog.
        SP.INSTANCE.put(SP_KEY_START_GAME_ACTIVITY_FAIL, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(app.getString(R.string.permission_msg3));
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the factory gives no intent, the button only dismisses the dialog.
                Intent intent = OpenActivityInBackGround.getInstanceByFactory().getGuideOpenPermissionIntent(app);
                if (intent != null) {
                    act.startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        startupFailDialog = builder.show();
    }

    /**
     * 游戏activity是否已在最上层
     */
    private boolean checkStartupAct() {
        // The result is app-level: true whenever isCurAppTop reports the app on top, not a check
        // of which activity is shown.
        if (TextUtils.isEmpty(startupActivityClzName)) return false;
        return BackgroundManager.isCurAppTop(app);
    }

    /**
     * 检查广告状态，满足则启动游戏activity并播放广告
     * 有可能调用的时机：
     * 点击按钮播放广告
     * 内部状态变化，并且设置了{@link #setPlayADWhenReady(boolean)}
     *
     * @param showToast 不满足条件时是否Toast提示用户
     */
    private void showAdIfCheckSuccess(boolean showToast) {
        // Checks run in order: callback, then cooldown, then loaded, then limit, and only the
        // first failure's toast is shown. For example, cooling down with no ad loaded shows only
        // the cooldown toast.
        boolean hasCallback = !unityCallBack.isInnerEmpty();
        boolean isAdLoad = isAdLoad();
        boolean isAdShowLimit = isADShowLimit();
        boolean isCountingDown = isCountingDown();
        if (!hasCallback) return;
        if (isCountingDown) {
            if (showToast)
                ToastCompat.makeText(app, "红包冷却中...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isAdLoad) {
            if (showToast)
                ToastCompat.makeText(app, "红包广告加载中...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isAdShowLimit) {
            if (showToast)
                ToastCompat.makeText(app, "已达红包广告显示次数上限", Toast.LENGTH_SHORT).show();
            return;
        }
        //主动启动游戏activity
        showStartupActivity(false);
        // Gives the game activity about 1 s to come up before the ad is requested. A pending
        // request is replaced, so several state changes in a row ask for the ad once.
        h.removeCallbacks(showAdRunnable);
        h.postDelayed(showAdRunnable, 1000);
    }

    /**
     * 播放广告，并按播放结果刷新显示
     */
    private void showAd() {
        // The boolean returned by showAD() is taken as "playing", which hides the window through
        // isCanShow. The method calls refreshShow rather than onInnerStatusChange, so it does not
        // re-enter showAdIfCheckSuccess.
        isAdPlaying = unityCallBack.showAD();
        if (isAdPlaying && isPlayADWhenReady) {
            isPlayADWhenReady = false;
        }
        refreshShow();
    }

    private void initBackgroundManager(Application application) {
        // Maps manager callbacks onto isInFront: the initial entry and returning to the app set it
        // to true, and leaving the app sets it to false.
        bm = BackgroundManager.getInstance();
        bm.init(application);
        onSwitchEventListener = new BackgroundManager.OnSwitchEventListener() {
            @Override
            public void onInitGoIn() {
                setInFront(true);
            }

            @Override
            public void onGoBackApp(Activity activity) {
                setInFront(true);
                // Runs after setInFront(true), so the window is hidden before any failure dialog
                // appears.
                onStartupActFailCheck(activity);
            }

            @Override
            public void onGoOutApp() {
                setInFront(false);
            }
        };
        bm.setOnSwitchEventListener(onSwitchEventListener);
    }

    public boolean isInFront() {
        return isInFront;
    }

    public void setInFront(boolean inFront) {
        isInFront = inFront;
        onInnerStatusChange();
    }

    private void initPollTimers() {
        // Two independent loops, each requesting an ad load and re-reading ad state on its own
        // default interval.
        adLoadPollCDT = newAdLoadPollCDT();
        adLoadPollCDT.start();
        adInvalidPollCDT = newAdInvalidPollCDT();
        adInvalidPollCDT.start();
    }

    /**
     * 把项目初始化时状态要达到的一些状态
     */
    void loadConfigFromSp() {
        //红包进度
        targetComputerTimeInMills = SP.INSTANCE.get(SP_KEY_CDTIME, System.currentTimeMillis() + BusinessDefaultValue.getCountDownTimeInMills());
        // With no saved value, the end time is now plus the default cooldown, so a first run
        // starts a full cooldown. A saved time that has already passed finishes the cooldown at
        // once.
        beginCountDownAtComputerTime(targetComputerTimeInMills);
        //服务器后台配置开关
        isServerSwitchEnable = SP.INSTANCE.get(SP_KEY_IS_SERVER_SWITCH_ENABLE, false);
        // Feeds the loaded value back through the setter, which writes the same value and
        // refreshes visibility.
        setServerSwitchEnable(isServerSwitchEnable);
    }

    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory() called with: level = [" + level + "]");
        bm.onTrimMemory(level);
    }


    public void setServerSwitchEnable(boolean enable) {
        this.isServerSwitchEnable = enable;
        SP.INSTANCE.put(SP_KEY_IS_SERVER_SWITCH_ENABLE, enable);
        onInnerStatusChange();
    }

    private boolean isCanShow() {
        // isEnough is true when no overlay permission request is needed. Without a callback, only
        // permission, background state and the switch count. For example, in the background with
        // the switch on and an ad loaded but cooling down, the window shows only while no callback
        // is set.
        boolean isEnough = !PopWindowPermissionUtil.isNeedRequestPermission(app);
        if (unityCallBack.isInnerEmpty()) {
            return isEnough && !isInFront && isServerSwitchEnable;
        } else {
            return isEnough && !isInFront && isServerSwitchEnable && isAdLoad && !isADShowLimit && !isAdPlaying && !isCountingDown;
        }
    }

    /**
     * 内部状态一变，就重新检测是否满足直接播放广告的条件
     */
    private void onInnerStatusChange() {
        // Refreshing first means the window reflects the new state before any automatic ad attempt
        // changes it again.
        refreshShow();
        //先保证画面最正确，再来检测，满足就直接播放广告
        if (isPlayADWhenReady && !isCountingDown) {
            showAdIfCheckSuccess(false);
        }
    }

    /**
     * 每次有可能影响展示的状态产生变化都要立马更新画面
     */
    private void refreshShow() {
        if (isCanShow()) {
            // The shake plays only on a hidden-to-shown change, not on every refresh of a window
            // that is already showing.
            boolean wasShowing = pw.isShowing();
            pw.show();
            if (!wasShowing) {
                playAnim();
            }
        } else {
            pw.hide();
        }
    }


    private void setBackGroundMgrEnable(boolean enable) {
        bm.setEnableCallBack(enable);
        // Only when permission is already granted and the manager reports app state 0 is
        // onGoOutApp fired here, so isInFront is set to false without waiting for a switch event.
        if (enable && !PopWindowPermissionUtil.isNeedRequestPermission(app) && bm.getAppState() == 0) {
            onSwitchEventListener.onGoOutApp();
        }
    }

    /**
     * 设置{@link CSharpCallBack}并且主动更一下状态{@link #refreshStatusFromCallback()}
     */
    public void setUnityCallBack(CSharpCallBack cb) {
        // Each pull of loaded state and show limit goes through a setter, so the new callback's
        // state immediately drives visibility and any pending ad.
        unityCallBack.setInner(cb);
        refreshStatusFromCallback();
    }

    /**
     * Example: a target of now + 30000 gives a 30000 ms countdown. The target is saved before the
     * early-finish check, so a past target is stored too.
     */
    public void beginCountDownAtComputerTime(long targetComputerTimeInMills) {
        long curComputerTimeInMills = System.currentTimeMillis();
        this.targetComputerTimeInMills = targetComputerTimeInMills;
        long countDownTimeInMills = this.targetComputerTimeInMills - curComputerTimeInMills;
        SP.INSTANCE.put(SP_KEY_CDTIME, targetComputerTimeInMills);
        if (cdt != null) {
            cdt.cancel();
        }
        // A target at or before now skips the timer and runs the finish path directly.
        if (countDownTimeInMills <= 0) {
            onCountDownFinish();
            return;
        }
        pw.setPlayBtnShowEnable(false);
        cdt = new CountDownTimer(countDownTimeInMills, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onCountDownFinish();
            }
        };
        cdt.start();
        // Set after the timer starts; with a callback set, this refresh hides the window until
        // onCountDownFinish.
        setCountingDown(true);
        pw.setCountDownTime(countDownTimeInMills);
        pw.startCountDownTime();
    }

    /**
     * 开始倒计时
     */
    public void beginCountDownTime(long countDownTimeInMills) {
        long curComputerTimeInMills = System.currentTimeMillis();
        // Example: a 60000 ms length called at time T gives an end time of T + 60000, which is
        // then persisted.
        final long targetComputerTimeInMills = curComputerTimeInMills + countDownTimeInMills;
        beginCountDownAtComputerTime(targetComputerTimeInMills);
    }

    public void setPopWindowBtnClickListener(PlayBtnOnClickListener clientPlayBtnOnClickListener) {
        this.clientPlayBtnOnClickListener = clientPlayBtnOnClickListener;
    }

    public void setOnCountDownTimeUpListener(Runnable countDownTimeUpListener) {
        this.countDownTimeUpListener = countDownTimeUpListener;
    }

    /**
     * 调用时机
     * <ol>
     * <li>倒计时结束
     * <li>悬浮窗由隐藏变为显示
     * <li>外部主动调用
     * </ol>
     */
    public void playAnim() {
        pw.playAnimShake();
    }

    /**
     * 广告加载[轮询]，每次结束时请求加载广告，
     * 并主动更新一下从{@link CSharpCallBack}获取的状态，然后开始下一轮
     */
    public CountDownTimer newAdLoadPollCDT() {
        // onFinish builds and starts a fresh timer, so loading and state refresh repeat at the
        // default interval for as long as the process lives.
        return new CountDownTimer(BusinessDefaultValue.getPollAdLoadTimeInMills(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                unityCallBack.loadAD();
                refreshStatusFromCallback();
                adLoadPollCDT = newAdLoadPollCDT();
                adLoadPollCDT.start();
            }
        };
    }

    /**
     * 广告失效[轮询]
     * 广告失效-->重新加载
     */
    public CountDownTimer newAdInvalidPollCDT() {
        // Same restart loop as the load poll, on its own interval; onFinish also just requests a
        // load and re-reads state.
        return new CountDownTimer(BusinessDefaultValue.getPollAdInvalidTimeInMills(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                unityCallBack.loadAD();
                refreshStatusFromCallback();
                adInvalidPollCDT = newAdInvalidPollCDT();
                adInvalidPollCDT.start();
            }
        };
    }

    /**
     * 获取回调中广告的一些状态
     */
    public void refreshStatusFromCallback() {
        // Loaded state is read first and show limit second; each setter triggers its own
        // onInnerStatusChange, so this causes two refreshes.
        getAndSetIsAdLoad();
        getAndSetIsADShowLimit();
    }

    public boolean isADShowLimit() {
        return isADShowLimit;
    }

    public void setADShowLimit(boolean ADShowLimit) {
        isADShowLimit = ADShowLimit;
        onInnerStatusChange();
    }

    /**
     * 从unity获取广告是否加载完成，并更新状态
     */
    public boolean getAndSetIsAdLoad() {
        // Writing the field before setAdLoad leaves the same value in place; the setter adds the
        // visibility refresh.
        isAdLoad = unityCallBack.isADLoad();
        setAdLoad(isAdLoad);
        return isAdLoad;
    }

    public boolean getAndSetIsADShowLimit() {
        isADShowLimit = unityCallBack.isShowLimit();
        setIsADShowLimit(isADShowLimit);
        return isADShowLimit;
    }

    /**
     * 游戏广告播放状态有变时由游戏那边主动调用
     * <p>
     * 当广告结束播放，就又开始倒计时,开始倒计时后，按钮肯定就不能响应了
     */
    public void onUnityADPlay(boolean playing) {
        // true hides the window through isAdPlaying. false starts a full default cooldown first,
        // whose own refresh already sees the ad as not playing.
        isAdPlaying = playing;
        if (!isAdPlaying) {
            beginCountDownTime(BusinessDefaultValue.getCountDownTimeInMills());
        }
        onInnerStatusChange();
    }

    private void initAlive() {
        // Started once from init, before the first visibility refresh.
        app.startService(new Intent(app, PopWindowService.class));
    }


    public interface PlayBtnOnClickListener {
        /**
         * hasCb tells whether a game callback was set; isADLoad is the loaded state after the
         * click's refresh; isCDing is the countdown state from before the click.
         */
        void onClick(View v, boolean hasCb, boolean isADLoad, boolean isCDing);
    }

}
