package com.solraria.kaas.core.repository.data.datasource;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Factory of ECU command data sources
 *
 */
@Singleton
public class EcuCommandSourceFactory {
    /**
     * Rest api passed to created data sources
     */
    private final RestApi restApi;

    /**
     * Init factory instance
     *
     * @param netApi (@link RestApi) rest service api
     */
    @Inject
    public EcuCommandSourceFactory(@NonNull final RestApi netApi) {
        restApi = netApi;
    }

    /**
     * Create ECU command data source
     *
     * @return (@link EcuCommandSource) ECU command data source
     */
    public final EcuCommandSource create() {
        // Each call builds a new data source, but all of them share the one RestApi held by this
        // singleton factory.
        return new NetEcuCommandSource(restApi);
    }
}
