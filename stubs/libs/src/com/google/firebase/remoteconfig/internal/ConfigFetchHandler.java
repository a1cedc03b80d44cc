// Stand-in for the unserved Firebase Remote Config SDK: no config server, a fetch answers the cached config.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class ConfigFetchHandler {
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public final ConfigMetadataClient g;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        g = metadataClient;
    }

    /**
     * The interval and headers are ignored here, unlike Firebase, which reuses the cache only
     * within the interval.
     */
    public Task<FetchResponse> b(long minimumFetchIntervalSeconds, Task<ConfigContainer> cachedConfigs, Map<String, String> customHeaders) {
        ConfigContainer cached = cachedConfigs.isSuccessful() ? cachedConfigs.getResult() : null;
        return Tasks.forResult(new FetchResponse(FetchResponse.LOCAL_STORAGE_USED, cached));
    }

    public static class FetchResponse {
        public static final int LOCAL_STORAGE_USED = 1;
        public final int status;
        public final ConfigContainer configs;

        public FetchResponse(int status, ConfigContainer configs) {
            this.status = status;
            this.configs = configs;
        }
    }
}
