// Stand-in for the unserved Firebase Remote Config SDK: the in-memory cache of the activated config.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public class ConfigCacheClient {
    public final Executor a;
    public Task<ConfigContainer> cachedContainerTask;

    public ConfigCacheClient(Executor executor) {
        a = executor;
    }

    public synchronized ConfigContainer activated() {
        Task<ConfigContainer> task = cachedContainerTask;
        return task != null && task.isComplete() && task.isSuccessful() ? task.getResult() : null;
    }
}
