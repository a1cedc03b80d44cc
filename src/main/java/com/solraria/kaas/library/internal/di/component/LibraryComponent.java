/*
 * Singleton-scoped component exposing the REST API, BLE client and a readiness flag, and injecting
 * a KAAS instance.
 */
package com.solraria.kaas.library.internal.di.component;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.library.KAAS;

import javax.inject.Singleton;

@Singleton
public interface LibraryComponent {
    RestApi restApi();

    KaasBleClient bleClient();

    boolean isReady();

    void inject(KAAS kaas);
}
