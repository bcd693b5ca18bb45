/*
 * Nothing is bound: listenForDeath is stored and ignored, so onBinderDied never fires.
 */
package com.github.shadowsocks.aidl;

import android.content.Context;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

/**
 * Stand-in for the VPN core's service connection: connect registers the callback with the
 * stand-in Core, which tells it every state change, and reports the service as connected.
 */
public final class ShadowsocksConnection {

    public interface Callback {
        void stateChanged(BaseService.State state, String profileName, String msg);

        void onServiceConnected(IShadowsocksService service);

        default void onBinderDied() {
        }
    }

    private final boolean listenForDeath;
    private Callback callback;

    public ShadowsocksConnection(boolean listenForDeath) {
        this.listenForDeath = listenForDeath;
    }

    public void connect(Context context, Callback callback) {
        if (this.callback != null) {
            return;
        }
        this.callback = callback;
        Core.register(callback);
    }

    public void disconnect(Context context) {
        if (callback != null) {
            Core.unregister(callback);
            callback = null;
        }
    }
}
