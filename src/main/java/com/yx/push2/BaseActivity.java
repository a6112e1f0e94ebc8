/*
 * Activity base that lets its window show over the lock screen and turn the display on, and
 * requires subclasses to supply listener and ad loader setup.
 */
package com.yx.push2;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //锁屏时显示 并 点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    public abstract void initListener();
    public abstract void initAdLoader();
}
