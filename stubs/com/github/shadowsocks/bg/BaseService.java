/*
 * Only the state names; the core's State also carries whether it can stop.
 */
package com.github.shadowsocks.bg;

/** Stand-in for the VPN core's service: only its states. */
public final class BaseService {
    private BaseService() {
    }

    public enum State {
        Idle, Connecting, Connected, Stopping, Stopped
    }
}
