package com.solraria.kaas.library.config;

/** The library's sync configuration as bound in its graph; DefaultSync is the one the SDK ships. */
public interface SyncConfig {
}
