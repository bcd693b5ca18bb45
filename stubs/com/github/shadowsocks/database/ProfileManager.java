/*
 * Profiles live only in memory, unlike the core's store, which keeps them in its database.
 */
package com.github.shadowsocks.database;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the VPN core's profile store: profiles kept in memory with increasing ids. */
public final class ProfileManager {
    private static final Map<Long, Profile> profiles = new LinkedHashMap<>();
    private static long nextId = 1;

    private ProfileManager() {
    }

    public static synchronized Profile createProfile(Profile profile) {
        profile.id = nextId++;
        profiles.put(profile.id, profile);
        return profile;
    }

    public static synchronized Profile getProfile(long id) {
        return profiles.get(id);
    }
}
