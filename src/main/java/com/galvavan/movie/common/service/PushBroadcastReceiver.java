/*
 * Responds to every broadcast it receives by opening the main index screen, whatever the intent's
 * action.
 */
package com.galvavan.movie.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvavan.movie.view.MainIndexActivity;

/**
 * 接收推送的广播
 */

public class PushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        intent.getAction();

        // A receiver's context is not an Activity, so the new-task flag is required to start an
        // activity from here.
        Intent intent1 = new Intent(context, MainIndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);

    }
}
