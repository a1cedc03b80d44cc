/*
 * Empty singleton SyncConfig that the injector builds through its no-argument constructor.
 */
package com.solraria.kaas.library.config;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DefaultSync implements SyncConfig  {

    @Inject
    public DefaultSync() {

    }
}
