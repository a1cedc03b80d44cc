package com.solraria.kaas.ble.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** Dagger scope of one KaaS device: one instance per device. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceScope {
}
