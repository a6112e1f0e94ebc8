/*
 * Shows a draggable floating overlay through WindowManager that holds a countdown Chronometer and
 * a play button. The window's position is a base point plus an offset: dragging changes the base,
 * which is stored through SP, and the shake animation changes only the vertical offset.
 * updateViewLayoutClamp combines the two into layoutParams, first keeping the base inside a
 * vertically padded area and then keeping the sum inside the display. The constructor inflates the
 * view and computes bounds for the current orientation; show adds the window and hide saves the
 * base and removes it. Bounds are recomputed only when refreshIfOrientationChange is called, and
 * no code in the class calls it.
 */
package com.lannetia.pw.popup;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;

import com.lannetia.pw.R;
import com.lannetia.pw.databinding.PopupWindowBinding;
import com.lannetia.pw.popup.util.MMath;
import com.lannetia.pw.popup.util.SP;
import com.lannetia.pw.popup.view.PopWindowRootView;

import java.util.ArrayList;

/**
 * 悬浮窗口.
 */
public class PopWindow {
    private static final String TAG = PopWindow.class.getSimpleName();
    /**
     * 悬浮窗口和上下边界的间隔距离.
     */
    private static final int SCREEN_PADDING_V = 16;

    /**
     * Keys under which the base position is stored through SP.
     */
    private static final String SP_KEY_BASE_X = "sp_key_base_x";
    private static final String SP_KEY_BASE_Y = "sp_key_base_y";

    /**
     * Base position used when no position has been stored.
     */
    private static final int DEFAULT_PW_X = 100;
    private static final int DEFAULT_PW_Y = 100;

    /**
     * True between show and hide; updateViewLayout and the shake animation run only while it is
     * set.
     */
    private boolean isViewAdded;
    private PopWindowRootView rootView;
    private Application app;
    private WindowManager wm;
    private WindowManager.LayoutParams layoutParams;
    /**
     * 首次载入默认布局, 显示大小, 第一次显示之前更新.
     */
    private Point rootViewSize = new Point();
    /**
     * Orientation for which the current bounds and measured size were computed.
     */
    private int orientation;

    /**
     * 最小的显示距离, XY不能小于此距离.
     */
    private Point windowShowMinPoint = new Point();
    /**
     * 最大的显示距离, XY不能大于此距离.
     */
    private Point windowShowMaxPoint = new Point();

    /**
     * 基本位置最小的显示距离, XY不能小于此距离.
     * <pre>
     * 比显示距离小了一点. 屏幕看起来不至于太空.
     * </pre>
     */
    private Point windowBaseMinPoint = new Point();
    /**
     * 基本位置最大的显示距离, XY不能大于此距离.
     * <pre>
     * 比显示距离小了一点. 屏幕看起来不至于太空.
     * </pre>
     */
    private Point windowBaseMaxPoint = new Point();

    /**
     * 坐标按下时, 基准位置到按下点坐标的偏移值.
     */
    private PointF downP2Base = new PointF();

    /**
     * 基础坐标位置.
     * <pre>
     * 基础坐标位置会被拖动窗口保存, 其他地方只拖动 WindowManager.LayoutParams 的 x 和 y.
     * </pre>
     */
    private Point baseXY = new Point();

    /**
     * 坐标偏移值.
     * <pre>
     * 当前的XY偏移值, 在其他地方修改.
     * </pre>
     */
    private Point offsetXY = new Point();
    /**
     * 位移动画显示更新器.
     */
    private ValueAnimator.AnimatorUpdateListener animListener;
    /**
     * 震动动画集合.
     */
    private AnimatorSet animatorSet;
    private PopWindowRootView.OnTouchEventListener rootViewOnTouchEventListener;
    /**
     * Duration in milliseconds from the last setCountDownTime call.
     */
    private long countDownTime;
    private PopupWindowBinding viewBinding;
    /**
     * Reused for every tick so that formatting the countdown text does not allocate a new builder
     * each second.
     */
    private StringBuilder cdtRecycleStringBuilder;
    private boolean isPlayBtnShowEnable;
    private boolean isPlayBtnEnable;

    public PopWindow(Application app) {
        init(app);
    }

    /**
     * The order matters: wm and the binding must exist before initWindow, which reads app
     * resources and measures the binding root, and SP is initialised before initWindow loads the
     * position.
     */
    public void init(Application application) {
        app = application;
        SP.INSTANCE.init(application);
        wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        viewBinding = PopupWindowBinding.inflate((LayoutInflater) application.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        initWindow();
        initWindowView();
        initCustomView();
    }

    private void initCustomView() {
        // Each frame writes the animated value into the Y offset only and reapplies the layout, so
        // the window moves vertically around its base while the dragged base stays unchanged.
        animListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setOffsetXY(0, value);
                updateViewLayoutClamp();
            }
        };

        cdtRecycleStringBuilder = new StringBuilder(8);
        // setCountDown exists only from API 24. The tick listener overwrites the text from getBase
        // minus now, so the shown seconds do not depend on the chronometer's own counting
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewBinding.timeC.setCountDown(true);
        }
        viewBinding.timeC.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                setCDTString(chronometer);
            }
        });
    }

    /**
     * 格式化倒计时秒数.
     */
    public String formatCDTString(StringBuilder stringBuilder, long second) {
        // Clears and reuses the given builder; for example, 5 becomes "5秒".
        stringBuilder.setLength(0);
        stringBuilder.append(second);
        stringBuilder.append("秒");
        return stringBuilder.toString();
    }

    private long getCDTSeconds(Chronometer chronometer) {
        // Remaining milliseconds are base minus now, with negatives treated as 0; integer division
        // rounds down, so 4300 ms gives 4.
        long now = SystemClock.elapsedRealtime();
        long base = chronometer.getBase();
        long diff = base - now;
        if (diff < 0) {
            return 0;
        }
        return diff / 1000;
    }


    private void initWindowView() {
        rootView = viewBinding.getRoot();
        // On press, the offset from the touch point to the base is stored, so later moves keep the
        // same grab point. For example, base (100,200) and press at (130,260) store (-30,-60); a
        // move to (150,300) sets base (120,240).
        rootViewOnTouchEventListener = new PopWindowRootView.OnTouchEventListener() {
            @Override
            public void onInterDown(MotionEvent ev) {
                PointF downP = rootView.getDownRawP();
                downP2Base.set(baseXY.x - downP.x, baseXY.y - downP.y);
            }

            @Override
            public boolean onTouchMove(MotionEvent ev) {
                // The casts truncate the float raw coordinates toward zero.
                setBaseXY((int) (ev.getRawX() + downP2Base.x), (int) (ev.getRawY() + downP2Base.y));
                updateViewLayoutClamp();
                return true;
            }
        };
        rootView.setOnTouchEventListener(rootViewOnTouchEventListener);
    }

    /**
     * 更新WindowManger, 并限制在范围内.
     */
    private void updateViewLayoutClamp() {
        // The base is limited first, so a stored or dragged base stays in the padded area; the
        // offset is then added, and the sum is limited to the full display. Example: a 1920 px
        // display at density 3 has a 48 px padding; with a view 200 px tall, base y stays within
        // 48..1672 and the shown y within 0..1720.
        clampBaseLocation();
        layoutParams.x = baseXY.x + offsetXY.x;
        layoutParams.y = baseXY.y + offsetXY.y;
        clampShowLocation();
        // Before show, only layoutParams change; the window is not touched.
        if (isViewAdded) {
            wm.updateViewLayout(viewBinding.getRoot(), layoutParams);
        }
    }

    private void setBaseXY(int x, int y) {
        baseXY.x = x;
        baseXY.y = y;
    }

    private void setOffsetXY(int x, int y) {
        offsetXY.x = x;
        offsetXY.y = y;
    }

    /**
     * 根据最大最小值, 获取区间内的值.
     */
    private void clampBaseLocation() {
        // The upper limit subtracts the measured view size so that the whole view, not just its
        // corner, stays inside the area.
        baseXY.x = MMath.INSTANCE.clamp(windowBaseMinPoint.x, windowBaseMaxPoint.x - rootViewSize.x, baseXY.x);
        baseXY.y = MMath.INSTANCE.clamp(windowBaseMinPoint.y, windowBaseMaxPoint.y - rootViewSize.y, baseXY.y);
    }

    /**
     * 根据最大最小值, 获取区间内的值.
     */
    private void clampShowLocation() {
        layoutParams.x = MMath.INSTANCE.clamp(windowShowMinPoint.x, windowShowMaxPoint.x - rootViewSize.x, layoutParams.x);
        layoutParams.y = MMath.INSTANCE.clamp(windowShowMinPoint.y, windowShowMaxPoint.y - rootViewSize.y, layoutParams.y);
    }

    /**
     * 初始化一些参数.
     */
    private void initWindow() {
        // PixelFormat.TRANSPARENT lets transparent parts of the view show what lies behind the
        // overlay.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);

        // The stored position is loaded before the bounds are computed, so
        // refreshOrientationChange clamps it to the current screen.
        loadPosition();
        refreshOrientationChange(app.getResources().getConfiguration().orientation);

        //不可聚焦, 外部触摸穿透, 锁屏时显示
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        // START|TOP makes x and y distances from the top-left corner, which matches the raw screen
        // coordinates used while dragging.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        int windowType;
        // From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for overlays; earlier versions
        // take the older window types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//大于等于安卓8.0用新的type.
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//大于等于安卓6.0.
            windowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            windowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.type = windowType;
    }

    /**
     * Bounds come first because measuring uses the new display size as its limit, and clamping
     * needs both the bounds and the size; the orientation is recorded last.
     */
    private void refreshOrientationChange(int orientation) {
        refreshWindowMoveArea();
        measureRootViewSize();
        clampBaseLocation();
        clampShowLocation();
        this.orientation = orientation;
    }

    /**
     * 刷新是否横竖屏改变, 如果横竖屏改变, 立即刷新.
     */
    public void refreshIfOrientationChange() {
        // Work is done only when the orientation differs from the recorded one; the new bounds are
        // then pushed to the window.
        int newOrientation = app.getResources().getConfiguration().orientation;
        if (checkOrientationChange(newOrientation)) {
            refreshOrientationChange(newOrientation);
            updateViewLayoutClamp();
        }
    }

    /**
     * 是否屏幕旋转.
     *
     * @param newOrientation 新配置方向.
     * @return 是否屏幕旋转.
     */
    private boolean checkOrientationChange(int newOrientation) {
        return newOrientation != orientation;
    }

    /**
     * 测量实际大小.
     */
    private void measureRootViewSize() {
        // AT_MOST with the display size lets a wrap_content view size itself but never beyond the
        // screen.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(windowShowMaxPoint.x, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(windowShowMaxPoint.y, View.MeasureSpec.AT_MOST);
        viewBinding.getRoot().measure(widthSpec, heightSpec);
        rootViewSize = new Point(viewBinding.getRoot().getMeasuredWidth(), viewBinding.getRoot().getMeasuredHeight());
    }

    /**
     * 替代viewBinding.getRoot().getRootView().getVisibility() == View.VISIBLE.
     *
     * @return 是否正在显示.
     */
    public boolean isShowing() {
        return isViewAdded;
    }

    /**
     * 根据屏幕大小刷新窗口可显示和可移动的范围.
     */
    private void refreshWindowMoveArea() {
        // Uses the default display. Its size sets both the show area and the measuring limits.
        Display mDisplay = ((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY);
        // The show area is the whole default display, from (0,0) to its size in pixels.
        windowShowMinPoint.set(0, 0);
        mDisplay.getSize(windowShowMaxPoint);

        // The base area is the show area shrunk by 16 dp at the top and bottom. The + 0.5f rounds
        // to the nearest pixel: at density 2.0, 32.0 becomes 32.
        windowBaseMinPoint.set(windowShowMinPoint.x, windowShowMinPoint.y);
        windowBaseMaxPoint.set(windowShowMaxPoint.x, windowShowMaxPoint.y);
        DisplayMetrics metrics = new DisplayMetrics();
        mDisplay.getMetrics(metrics);
        int offsetY = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SCREEN_PADDING_V, metrics) + 0.5f);
        windowBaseMinPoint.offset(0, offsetY);
        windowBaseMaxPoint.offset(0, -offsetY);
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    private void setCDTString(Chronometer chronometer) {
        // One is added so that a partial second counts as whole: 4300 ms remaining shows "5秒".
        long sec = getCDTSeconds(chronometer) + 1;
        chronometer.setText(formatCDTString(cdtRecycleStringBuilder, sec));
    }

    /**
     * 设置倒计时时长.
     *
     * @param countDownTime 倒计时时长, 毫秒.
     */
    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
        // Setting the base to now plus the duration makes base minus now the remaining time, and
        // the text is refreshed at once instead of waiting for the first tick.
        viewBinding.timeC.setBase(SystemClock.elapsedRealtime() + countDownTime);
        setCDTString(viewBinding.timeC);
    }


    public void startCountDownTime() {

        viewBinding.timeC.start();

        // The text is refreshed immediately so the first second is shown without waiting for a
        // tick.
        setCDTString(viewBinding.timeC);
    }

    public void stopCountDownTime() {
        viewBinding.timeC.stop();
        // Clears the text so a stopped countdown shows nothing.
        viewBinding.timeC.setText("");
    }

    public boolean isPlayBtnEnable() {
        return isPlayBtnEnable;
    }

    public void setPlayBtnEnable(boolean enable) {
        this.isPlayBtnEnable = enable;
        // The stored flag only mirrors the button state; the button itself decides whether clicks
        // are delivered.
        viewBinding.popupPlayIb.setEnabled(enable);
    }

    public void setPlayBtnShowEnable(boolean enable) {
        this.isPlayBtnShowEnable = enable;
        // The same image is used for the background and the foreground. The disabled look adds
        // alpha 0.75 and a half-transparent black MULTIPLY filter that darkens it.
        int res = enable ? R.mipmap.pw_hb : R.mipmap.pw_niu;
        viewBinding.popupPlayIb.setBackgroundResource(res);
        viewBinding.popupPlayIb.setImageResource(res);

        viewBinding.popupPlayIb.setAlpha(enable ? 1.0f : 0.75f);
        if (enable) {
            viewBinding.popupPlayIb.clearColorFilter();
        } else {
            viewBinding.popupPlayIb.setColorFilter(0x7F000000, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * 显示悬浮窗.
     */


    public void show() {
        // Repeated calls do nothing while the window is added.
        if (isViewAdded) {
            return;
        }
        // The position is reloaded from storage before adding, so the window reappears where hide
        // last saved it.
        loadPosition();
        wm.addView(viewBinding.getRoot(), layoutParams);
        isViewAdded = true;
        // Runs with isViewAdded set, so a saved position outside the current area is clamped and
        // applied to the window.
        updateViewLayoutClamp();
    }

    /**
     * 隐藏悬浮窗.
     */

    public void hide() {
        if (!isViewAdded) {
            return;
        }
        // The base is saved before removal so that the next show restores it; the shake offset is
        // not included.
        savePosition();
        wm.removeView(viewBinding.getRoot());
        isViewAdded = false;
    }


    public void savePosition() {
        SP.INSTANCE.put(SP_KEY_BASE_X, baseXY.x);
        SP.INSTANCE.put(SP_KEY_BASE_Y, baseXY.y);
    }

    public void loadPosition() {
        // The chained assignment sets the base and the window position to the same loaded value.
        layoutParams.x = baseXY.x = SP.INSTANCE.get(SP_KEY_BASE_X,DEFAULT_PW_X);
        layoutParams.y = baseXY.y = SP.INSTANCE.get(SP_KEY_BASE_Y,DEFAULT_PW_Y);
    }
    /**
     * 设置播放按钮点击事件.
     */
    public void setPlayBtnOnClickListener(View.OnClickListener listener) {
        viewBinding.popupPlayIb.setOnClickListener(listener);
    }

    /**
     * 播放动画.
     */

    public void playAnimShake() {
        // Shaking is skipped when the window is not shown.
        if (!isViewAdded) {
            return;
        }
        // Cancelling makes the previous set's listener reset the offset before the new run starts.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        // The inflated set is used only to get its child animators; a new set then plays them in
        // sequence. Each child must be a ValueAnimator with int values, because of the casts here
        // and in animListener.
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(app, R.animator.shake_seq_animtor);
        final ArrayList<Animator> animators = animatorSet.getChildAnimations();
        animatorSet = new AnimatorSet();
        for (Animator a : animators) {
            ValueAnimator anim = (ValueAnimator) a;
            anim.addUpdateListener(animListener);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                over(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                over(animation);
            }

            /**
             * 结束动画的必要步骤
             */
            private void over(Animator animation) {
                // Detaching the listener stops these animators from moving the window, and
                // resetting the offset to zero returns the window to its base position after an
                // end or a cancel.
                for (Animator a : animators) {
                    ValueAnimator anim = (ValueAnimator) a;
                    anim.removeUpdateListener(animListener);
                }
                setOffsetXY(0, 0);
                updateViewLayoutClamp();
            }
        });
        animatorSet.playSequentially(animators);
        animatorSet.start();
    }

}
