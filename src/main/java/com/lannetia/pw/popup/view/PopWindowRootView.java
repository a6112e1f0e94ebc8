/*
 * Root layout for a popup window that watches touches headed for its children and takes over the
 * gesture once the finger moves past the touch slop from where it went down. Each phase of the
 * gesture is passed to an optional OnTouchEventListener. The intercept hooks see every down, move,
 * up and cancel. onTouchMove is asked only for moves delivered to this view's own onTouchEvent.
 */
package com.lannetia.pw.popup.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class PopWindowRootView extends FrameLayout {

  private static final String TAG = PopWindowRootView.class.getSimpleName();

  /**
   * Scaled touch slop in pixels, read once in init. Movement within this distance of the down
   * point counts as a tap, not a drag.
   */
  private float mTouchSlop;
  /**
   * Set once a move leaves the slop and kept until the next down, up or cancel, so the gesture
   * stays intercepted after dragging starts.
   */
  private boolean mIsIntercept;

  /**
   * Screen coordinates of the last down. getDownRawP returns this same object, which is
   * overwritten on every new down.
   */
  private PointF downRawP = new PointF();
  /**
   * Down position in this view's own coordinates, used as the origin for the slop test.
   */
  private PointF downLocalP = new PointF();
  private OnTouchEventListener onTouchEventListener;

  public PopWindowRootView(@NonNull Context context) {
    super(context);
    init(context);
  }

  public PopWindowRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PopWindowRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public PopWindowRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public OnTouchEventListener getOnTouchEventListener() {
    return onTouchEventListener;
  }

  public void setOnTouchEventListener(OnTouchEventListener onTouchEventListener) {
    this.onTouchEventListener = onTouchEventListener;
  }

  public PointF getDownRawP() {
    return downRawP;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean result = super.onInterceptTouchEvent(ev);
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Reset for each gesture so a drag from the previous touch does not carry over.
        mIsIntercept = false;
        downRawP.set(ev.getRawX(), ev.getRawY());
        downLocalP.set(ev.getX(), ev.getY());
        if (onTouchEventListener != null) {
          onTouchEventListener.onInterDown(ev);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (!mIsIntercept) {
          // Example: down at (50, 50), slop 8, move to (55, 60). dy is 10, outside the slop, so
          // dragging starts.
          boolean pointInSlop = pointInSlop(ev.getX(), ev.getY(), downLocalP.x, downLocalP.y, mTouchSlop);
          if (!pointInSlop) {
            Log.i(TAG, "onInterceptTouchEvent:  pointInView = " + true + ", do intercept, start drag mode.");
            mIsIntercept = true;
          }
        }
        if (onTouchEventListener != null) {
          onTouchEventListener.onInterMove(ev);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (onTouchEventListener != null) {
          onTouchEventListener.onInterUp(ev);
        }
      case MotionEvent.ACTION_CANCEL:
        if (onTouchEventListener != null) {
          onTouchEventListener.onInterCancel(ev);
        }
        mIsIntercept = false;
        break;
      default:
        break;
    }
    // Returning true makes the framework cancel the child's touch and send the rest of the gesture
    // to onTouchEvent here.
    return mIsIntercept | result;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean superResult = super.onTouchEvent(event);
    boolean eventResult = false;
    int action = event.getAction();
    // Only moves reach the listener. Its result is ORed with the FrameLayout result, so either one
    // can claim the event.
    if (action == MotionEvent.ACTION_MOVE) {
      if (onTouchEventListener != null) {
        eventResult = onTouchEventListener.onTouchMove(event);
      }
    }

    return superResult | eventResult;
  }

  /**
   * 以v的左上角为坐标原点，点(x,y)是否在v边的slop宽度内
   */
  public boolean pointInView(float x, float y, float slop) {
    // Example: width 100, slop 8 accepts x from -8 up to but not including 108. Height is checked
    // the same way.
    float r = getRight();
    float l = getLeft();
    float b = getBottom();
    float t = getTop();
    return x >= -slop && y >= -slop && x < ((r - l) + slop) && y < (b - t + slop);
  }

  public boolean pointInSlop(float x, float y, float dx, float dy, float slop) {
    // Takes the offset from the down position and tests it against a square of half-side slop,
    // inclusive at both ends.
    x = x - dx;
    y = y - dy;
    return x <= slop && x >= -slop && y <= slop && y >= -slop;
  }

  /**
   * Plain class with empty defaults, so callers override only the callbacks they need.
   */
  public static class OnTouchEventListener {

    public void onInterDown(MotionEvent event) {

    }

    public void onInterMove(MotionEvent event) {

    }

    public void onInterUp(MotionEvent event) {

    }

    public void onInterCancel(MotionEvent event) {

    }

    public boolean onTouchEvent(MotionEvent event) {
      return false;
    }

    public boolean onTouchMove(MotionEvent event) {
      return false;
    }

  }

}
