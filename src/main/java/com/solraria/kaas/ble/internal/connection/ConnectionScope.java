package com.solraria.kaas.ble.internal.connection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** Dagger scope of one connection to a KaaS device: one instance per connection. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ConnectionScope {
}
