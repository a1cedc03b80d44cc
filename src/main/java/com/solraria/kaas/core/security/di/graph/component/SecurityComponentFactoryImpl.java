/*
 * Creates a new component on each call by putting the context and device id into a fresh
 * SecurityModule and passing it to the builder.
 */
package com.solraria.kaas.core.security.di.graph.component;

import android.content.Context;

import com.solraria.kaas.core.security.di.graph.module.SecurityModule;

public final class SecurityComponentFactoryImpl implements SecurityComponentFactory {
    @Override
    public SecurityComponent create(Context context, int deviceId) {
        return DaggerSecurityComponent
                .builder()
                .securityModule(new SecurityModule(context, deviceId))
                .build();
    }
}
