/*
 * Creates ECU command components by packing the given context, log level, connect timeout, CA
 * certificates, soft-sleep value and certificate pinner into an EcuCommandFactories module. The
 * component is then built from that module.
 */
package com.solraria.kaas.core.repository.di.component.provider;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.di.component.module.EcuCommandFactories;

public final class EcuCommandComponentProvider implements EcuCommandComponentFactory {

  /** Builds the ECU command component from the given settings. */
  @Override
  public EcuCommandComponent create(
      Context context,
      HttpLogLevel httpLogLevel,
      int connectTimeout,
      Throwable[] caCertificates,
      long softSleep,
      CertificatePinner certificatePinner) {
    // A new builder and module are made on every call, so no builder or module is reused between
    // components.
    return new EcuCommandComponentImpl.ComponentBuilder()
        .factories(
            new EcuCommandFactories(
                context, httpLogLevel, connectTimeout, caCertificates, softSleep, certificatePinner))
        .build();
  }
}
