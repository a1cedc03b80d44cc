package com.solraria.kaas.ble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** Dagger scope of the SDK's Bluetooth client: one instance per client. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ClientScope {
}
