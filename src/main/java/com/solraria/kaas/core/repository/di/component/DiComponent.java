/*
 * Keeps one static repository component, built from the given settings, and returns it on request.
 */
package com.solraria.kaas.core.repository.di.component;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.di.dagger.component.DaggerRepositoryComponent;
import com.solraria.kaas.core.repository.di.dagger.component.RepositoryComponent;
import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;

/** Holds the repository layer's component; create must run before builder(). */
public final class DiComponent {
    private static RepositoryComponent component;

    private DiComponent() {
    }

    public static void create(Context context, HttpLogLevel httpLogLevel, int retryNumber, Throwable[] retryableErrors,
                              long callTimeout, CertificatePinner certificatePinner) {
        // Every call builds a new component and replaces the old one; objects already taken from
        // the old component keep using it.
        component = new DaggerRepositoryComponent.Builder((byte) 0)
                .repositoryModule(new RepositoryModule(context, httpLogLevel, retryNumber, retryableErrors, callTimeout,
                        certificatePinner))
                .build();
    }

    public static RepositoryComponent builder() {
        // Null until create has run.
        return component;
    }
}
