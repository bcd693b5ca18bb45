/*
 * No fetch happens, and fetchAndActivate always answers false. The only values are the defaults,
 * with remote_config.json read once when getInstance first runs.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config, with no server: the values are the defaults given by
 * setDefaultsAsync. A settings file "remote_config.json" (an object of key to value) on the class
 * path is given as defaults when the instance is made. Unset keys read "".
 */
public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
            instance.setDefaultsAsync(readSettings());
        }
        return instance;
    }

    private static Map<String, Object> readSettings() {
        Map<String, Object> settings = new HashMap<>();
        try (InputStream in = FirebaseRemoteConfig.class.getClassLoader().getResourceAsStream("remote_config.json")) {
            if (in == null) {
                return settings;
            }
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                settings.put(key, json.get(key));
            }
        } catch (Exception e) {
            throw new IllegalStateException("remote_config.json unreadable", e);
        }
        return settings;
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (values) {
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                values.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    /** Nothing to fetch: answers that no new values were activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        synchronized (values) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }
}
