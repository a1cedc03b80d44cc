/*
 * Declares one create method whose six parameters mirror, in the same order, those of the
 * RepositoryModule constructor, and which returns a RepositoryComponent.
 */
package com.solraria.kaas.core.repository.di.dagger.component;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;

public interface RepositoryComponentFactory {
    RepositoryComponent create(
            Context applicationContext,
            HttpLogLevel httpLogLevel,
            int retryNumber,
            Throwable[] retryableErrors,
            long timeoutCall,
            CertificatePinner certificatePinner);
}
