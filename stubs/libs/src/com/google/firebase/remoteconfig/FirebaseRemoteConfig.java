// Stand-in for the unserved Firebase Remote Config SDK: no server; every key answers the activated local config or its static default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public final Executor b = Executors.newSingleThreadExecutor();
    public final ConfigCacheClient d = new ConfigCacheClient(b);
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** fetchAndActivate: there is no config server, so nothing new is activated. */
    public Task<Boolean> a() {
        return Tasks.forResult(false);
    }

    /** Activates the fetched config: none was fetched, so the active config stays and false is answered. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public Map<String, FirebaseRemoteConfigValue> b() {
        return getAll();
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        ConfigContainer active = d.activated();
        if (active != null) {
            Iterator<String> keys = active.b.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                all.put(key, new FirebaseRemoteConfigValue(active.b.optString(key), FirebaseRemoteConfigValue.VALUE_SOURCE_REMOTE));
            }
        }
        return all;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        ConfigContainer active = d.activated();
        if (active != null && active.b.has(key)) {
            return new FirebaseRemoteConfigValue(active.b.optString(key), FirebaseRemoteConfigValue.VALUE_SOURCE_REMOTE);
        }
        return new FirebaseRemoteConfigValue("", FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC);
    }
}
