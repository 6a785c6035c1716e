package com.galvavan.movie.common.receiver;

import com.galvavan.movie.common.connectivity.RequestState;

/**
 * Told the network's state each time the connection changes.
 */
public interface NetworkListener {
    /**
     * Receives the state read when the broadcast arrived, once per connectivity broadcast.
     */
    void onNetworkChanged(RequestState state);
}
