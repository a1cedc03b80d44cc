/*
 * Injection factory for SynthesisTask. newInstance passes its seven arguments to the SynthesisTask
 * constructor in the same order, including two SynthesisClient values.
 */
package com.solraria.kaas.library.task;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.b.ClientConfig;
import com.solraria.kaas.library.config.SyncConfig;
import com.solraria.kaas.library.data.DataSource;
import com.solraria.kaas.library.internal.AsyncService;
import com.solraria.kaas.library.internal.synthesis.SynthesisClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynthesisTask_Factory implements Factory {

    private Provider<ClientConfig> clientConfigProvider;

    /**
     * It is static, so a task can be built without a factory instance. Both synthesis clients have
     * the same type, so swapping the last two arguments still compiles but changes which client
     * lands in which constructor slot.
     */
    public static SynthesisTask newInstance(
            ClientConfig clientApiConfig,
            SyncConfig syncConfig,
            DataSource dataSource,
            KaasBleClient bleClient,
            AsyncService asyncService,
            SynthesisClient synthesisClient,
            SynthesisClient backupSynthesisClient
    ) {
        return new SynthesisTask(clientApiConfig, syncConfig, dataSource, bleClient, asyncService,
                synthesisClient, backupSynthesisClient);
    }

    @Override
    public final Object get() {
        throw null;
    }
}
