package com.solraria.kaas.library.gateway;

/** Session sync bound as a SyncGateway by KaasModule. */
public interface SessionSync extends SyncGateway {
}
