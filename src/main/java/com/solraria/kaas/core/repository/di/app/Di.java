package com.solraria.kaas.core.repository.di.app;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.di.app.component.AppComponent;
import com.solraria.kaas.core.repository.di.app.component.DaggerAppComponent;

/**
 * Dependency injection setup.
 *
 * <p> Retrieve a concrete Dependency injector instance i.e. the {@link AppComponent} by
 * passing the needed configuration information to the respective init function.
 */
public final class Di {

    /**
     * Stays null until init runs, so getComponent returns null before then.
     */
    private static AppComponent component;

    // An instance is created when the class loads but not kept.
    static {
        new DaggerAppComponent();
    }

    /**
     * Every call builds a new component and replaces the previous one.
     */
    public static void init(Context context, HttpLogLevel logLevel,
                     int requestTimeout, Throwable[] errorMappings,
                     long serverRtcTimestamp, CertificatePinner certificatePinner) {
        component = new DaggerAppComponent().create(context, logLevel, requestTimeout, errorMappings,
                serverRtcTimestamp, certificatePinner);
    }

    public static AppComponent getComponent() {
        return component;
    }

}
