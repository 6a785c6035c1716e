/*
 * Keeps an activity's content view above the soft keyboard by resizing it. attach registers a
 * global-layout listener on the first child of android.R.id.content. The first layout pass records
 * that view's original height, and every pass compares the window's visible height with the last
 * one seen. When the hidden part is more than a quarter of the root view, the content height
 * shrinks to the visible area; otherwise it goes back to the original height.
 */
package com.galvavan.movie.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * description：Activity布局上推键盘适配
 */

public class SoftKeyboardAdjuster {

    private int statusBarHeight;

    /**
     * Starts at 0, so the first layout pass always runs an adjustment.
     */
    private int keyboardState; // 上次记录的可见区域高度

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int originalHeight;
    private boolean firstLayout = true;
    private Activity activity;

    public static void attach(Activity activity) {
        // The instance stays reachable only through the listener it registers, so callers need not
        // hold a reference.
        new SoftKeyboardAdjuster(activity);
    }

    private SoftKeyboardAdjuster(Activity activity) {

        // 获取状态栏高度
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);

        this.activity = activity;
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        if (firstLayout) {
                            originalHeight = contentView.getHeight();
                            firstLayout = false;
                        }
                        adjustContent();
                    }
                });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContent() {

        int visibleHeight = getVisibleHeight();
        if (visibleHeight != keyboardState) {
            int maxHeight = contentView.getRootView().getHeight();
            int diff = maxHeight - visibleHeight;
            // For example, a root of 2000 px with 1100 px visible gives a diff of 900, above the
            // threshold of 500, so the height becomes 1100, plus the status bar height on API 19
            // and later.
            int threshold = maxHeight / 4;
            // 键盘弹起
            if (diff > threshold) {
                if (Build.VERSION.SDK_INT >= 19) {
                    contentParams.height = maxHeight - diff + statusBarHeight ;
                } else {
                    contentParams.height = maxHeight - diff;
                }
            }
            // 键盘收起
            else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            // Recording the height keeps the relayout just requested from triggering another
            // adjustment.
            keyboardState = visibleHeight;
        }

    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Height of the window area left uncovered by system bars or the keyboard.
        return rect.bottom - rect.top;
    }

}
