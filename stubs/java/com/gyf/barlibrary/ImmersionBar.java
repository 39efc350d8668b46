// Stand-in for com.gyf.barlibrary.ImmersionBar (the immersive status bar library, not served):
// a small working replacement that sets the window's bar colours and flags.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private Integer statusBarColor;
    private Integer navigationBarColor;
    private boolean transparent;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar transparentStatusBar() {
        transparent = true;
        return this;
    }

    /** A colour resource or a colour value. */
    public ImmersionBar statusBarColor(int color) {
        statusBarColor = color(color);
        return this;
    }

    public ImmersionBar navigationBarColor(int color) {
        navigationBarColor = color(color);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /**
     * The library's statusBarColor takes only a colour resource. This stub also accepts a raw
     * colour value: an id that is not a resource falls back to the value itself.
     */
    private int color(int value) {
        try {
            return activity.getResources().getColor(value);
        } catch (Resources.NotFoundException e) {
            return value;
        }
    }

    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (statusBarColor != null) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != null) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (fitsSystemWindows) {
            ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Does nothing here, while the library's destroy releases the bar it keeps for the activity.
     */
    public void destroy() {
    }
}
