/*
 * Only getState, unlike the core's service interface.
 */
package com.github.shadowsocks.aidl;

/** Stand-in for the VPN core's service interface: the state, as BaseService.State's ordinal. */
public interface IShadowsocksService {
    int getState();
}
