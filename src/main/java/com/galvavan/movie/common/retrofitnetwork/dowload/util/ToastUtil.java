/*
 * Shows short toasts through one shared Toast built on first use from DownloadManager's context.
 * Later calls only replace its text and show it again.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload.util;

import android.widget.Toast;

import com.galvavan.movie.common.retrofitnetwork.dowload.DownloadManager;

public class ToastUtil {
    private static Toast toast = null;

    public static void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(DownloadManager.getInstance().getContext(), text, Toast.LENGTH_SHORT);
        }else {
            toast.setText(text);
        }
        toast.show();
    }

}
