// Stand-in for the unserved Firebase Performance SDK: records the outcome of its config fetch.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    private Boolean lastActivated;
    private Exception lastError;

    public static void a(RemoteConfigManager manager, Boolean activated) {
        manager.lastActivated = activated;
        manager.lastError = null;
    }

    public static void b(RemoteConfigManager manager, Exception e) {
        manager.lastError = e;
    }
}
