package com.galvavan.movie.view.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells an activity when the soft keyboard comes up or goes down: the window's visible frame
 * shrinks by more than a quarter of the root view's height while the keyboard is shown.
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Holds the last state, so the listener fires on changes only, not on every layout.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int rootHeight = rootView.getRootView().getHeight();
                // A root 2000 px high with the visible frame ending at 1200 gives 800 px, more
                // than 500, so the keyboard counts as shown.
                int keyboardHeight = rootHeight - rect.bottom;
                boolean nowShown = keyboardHeight > rootHeight / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShow(keyboardHeight);
                    } else {
                        // When hidden, the height passed is the small gap that remains below the
                        // visible frame, often 0.
                        listener.onKeyboardHide(keyboardHeight);
                    }
                }
            }
        });
    }
}
