/*
 * Unlike the shadowsocks core, which starts or stops a background VPN service and hears its state
 * over a binder, this stub only steps a static state and posts each step to the registered
 * callbacks, and init does nothing.
 */
package com.github.shadowsocks;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.ShadowsocksConnection;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.database.ProfileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VPN core, a device-level tunnel that is not rebuilt here. Starting moves the
 * state Connecting then Connected, stopping moves it Stopping then Stopped; each state is told to
 * every connected callback on the main looper.
 */
public final class Core {
    private static final List<ShadowsocksConnection.Callback> callbacks = new ArrayList<>();
    private static BaseService.State state = BaseService.State.Stopped;
    private static long profileId;

    private Core() {
    }

    public static void init(Application app, kotlin.reflect.KClass<?> configureClass) {
    }

    public static BaseService.State getState() {
        return state;
    }

    /** The profile that starting connects with, or null. */
    public static Profile getCurrentProfile() {
        return ProfileManager.getProfile(profileId);
    }

    public static void switchProfile(long id) {
        profileId = id;
    }

    public static void startService() {
        move(BaseService.State.Connecting);
        move(BaseService.State.Connected);
    }

    public static void stopService() {
        move(BaseService.State.Stopping);
        move(BaseService.State.Stopped);
    }

    public static synchronized void register(ShadowsocksConnection.Callback callback) {
        callbacks.add(callback);
        final IShadowsocksService service = () -> state.ordinal();
        new Handler(Looper.getMainLooper()).post(() -> callback.onServiceConnected(service));
    }

    public static synchronized void unregister(ShadowsocksConnection.Callback callback) {
        callbacks.remove(callback);
    }

    private static synchronized void move(BaseService.State next) {
        state = next;
        for (ShadowsocksConnection.Callback callback : new ArrayList<>(callbacks)) {
            new Handler(Looper.getMainLooper()).post(() -> callback.stateChanged(next, null, null));
        }
    }
}
