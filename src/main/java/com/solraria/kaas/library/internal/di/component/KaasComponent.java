/*
 * Singleton-scoped interface that hands out the BLE client, the REST API and the sync flag, and
 * accepts a KAAS instance through synchronize.
 */
package com.solraria.kaas.library.internal.di.component;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.KAAS;

import javax.inject.Singleton;

@Singleton
public interface KaasComponent {
    void synchronize(KAAS kaas);

    KaasBleClient getBleClient();

    RestApi getRestApi();

    boolean isSyncEnabled();
}
