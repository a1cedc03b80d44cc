/*
 * Keeps a single static security component: init builds a fresh one from a context and device id,
 * replacing any earlier one.
 */
package com.solraria.kaas.core.security.di.graph;

import android.content.Context;

import com.solraria.kaas.core.security.di.graph.component.SecurityComponent;
import com.solraria.kaas.core.security.di.graph.component.SecurityComponentFactoryImpl;

public final class SecurityComponentProvider {
    private static SecurityComponent component;

    static {
        new SecurityComponentFactoryImpl();
    }

    /**
     * Returns null until init has been called.
     */
    public static SecurityComponent getComponent() {
        return component;
    }

    public static void init(Context context, int deviceId) {
        component = new SecurityComponentFactoryImpl().create(context, deviceId);
    }
}
