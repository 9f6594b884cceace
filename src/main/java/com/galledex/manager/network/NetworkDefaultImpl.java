/*
 * Picks the RestApiIfc implementation from the network_impl preference, defaulting to bridge. The
 * empty bridge case falls through to default, so every stored value yields a BridgeNetworkImpl.
 */
package com.galledex.manager.network;

import android.content.Context;

import com.galledex.manager.preferences.Prefs;

public class NetworkDefaultImpl {

    public static RestApiIfc getDefaultImpl(Context context, boolean enableCustomDialog) {
        String impl = Prefs.with(context).getString("network_impl", "bridge");

        switch (impl) {

            case "bridge": {
            }
            default: {
                return new BridgeNetworkImpl(context, enableCustomDialog);
            }

        }
    }
}
