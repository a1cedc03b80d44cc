package com.solraria.kaas.library.gateway;

/** Binding type that KaasModule provides the key writer and session sync under; callers use no member. */
public interface SyncGateway {
}
