/*
 * Reads the connection state from DeviceUtils when a broadcast arrives, not from the intent, and
 * hands it to the one listener.
 */
package com.galvavan.movie.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvavan.movie.common.utils.DeviceUtils;

/**
 * Registered for connectivity changes: passes the network's state (DeviceUtils.getNetworkState)
 * to its listener.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private NetworkListener networkListener;

    public void setNetworkListener(NetworkListener networkListener) {
        this.networkListener = networkListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts received before a listener is set are dropped, not queued.
        if (networkListener != null) {
            networkListener.onNetworkChanged(DeviceUtils.getNetworkState());
        }
    }
}
