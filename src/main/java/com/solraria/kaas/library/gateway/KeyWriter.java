package com.solraria.kaas.library.gateway;

/** Key writer bound as a SyncGateway by KaasModule. */
public interface KeyWriter extends SyncGateway {
}
