/*
 * Process-wide enum singleton that hands out the repositories and the REST API. init runs its
 * setup once, guarded by a lock and an AtomicBoolean: it passes the Config values to
 * DiComponent.create, injects this instance, then creates, initializes and starts a DeviceSession.
 * Each getter throws IllegalStateException while its field is still null, so init must come before
 * any getter. The nested Config collects the context and the network options, with validation and
 * defaults.
 */
package com.solraria.kaas.core.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.data.ClientDeviceDataRepository;
import com.solraria.kaas.core.repository.data.session.DeviceSession;
import com.solraria.kaas.core.repository.di.component.DiComponent;
import com.solraria.kaas.core.repository.net.RestApi;

import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public enum RepositoryFactory {
  INSTANCE;

  /**
   * Package-private so that RepositoryFactoryMembersInjector, in the same package, can assign
   * these fields directly.
   */
  @Inject
  ClientDeviceDataRepository clientDeviceRepository;
  @Inject
  EcuCommandRepository ecuCommandRepository;
  @Inject
  EcuMessageRepository ecuMessageRepository;
  @Inject
  RestApi restApi;
  @Inject
  RtcSyncRepository rtcSyncRepository;
  @Inject
  VirtualKeyRepository virtualKeyRepository;

  /**
   * Set to true by the first init; after that, later calls skip setup even if they pass a
   * different Config.
   */
  AtomicBoolean initialized = new AtomicBoolean(false);

  public final ClientDeviceDataRepository getClientDeviceRepository() {
    if (clientDeviceRepository == null) {
      throw new IllegalStateException("Call RepositoryFactory#init() first");
    } else {
      return clientDeviceRepository;
    }
  }

  public final EcuCommandRepository getEcuCommandRepository() {
    if (ecuCommandRepository == null) {
      throw new IllegalStateException("Call RepositoryFactory#init() first");
    } else {
      return ecuCommandRepository;
    }
  }

  public final EcuMessageRepository getEcuMessageRepository() {
    if (ecuMessageRepository == null) {
      throw new IllegalStateException("Call RepositoryFactory#init() first");
    } else {
      return ecuMessageRepository;
    }
  }

  public final RestApi getRestApi() {
    if (restApi == null) {
      throw new IllegalStateException("Call RepositoryFactory#init() first");
    } else {
      return restApi;
    }
  }

  public final RtcSyncRepository getRtcSyncRepository() {
    if (rtcSyncRepository == null) {
      throw new IllegalStateException("Call RepositoryFactory#init() first");
    } else {
      return rtcSyncRepository;
    }
  }

  public final VirtualKeyRepository getVirtualKeyRepository() {
    if (virtualKeyRepository == null) {
      throw new IllegalStateException("Call RepositoryFactory#init() first");
    } else {
      return virtualKeyRepository;
    }
  }

  public final void init(@NonNull Context context) {
    // Convenience path that uses an all-default Config for the given context.
    init(new Config(context));
  }

  public final void init(@NonNull Config config) {
    synchronized (this) {
      // getAndSet returns the old value, so only the call that flips false to true runs the body.
      if (!initialized.getAndSet(true)) {
        DiComponent.create(config.context, config.httpLogLevel, config.retryNumber, config.throwableClasses,
                config.callTimeout, config.certificatePinner);
        DiComponent.builder().inject(this);

        DeviceSession sessionData = new DeviceSession();
        // initialize is called before start on a fresh session, and this happens only in the
        // single setup run.
        sessionData.initialize();
        sessionData.start();
      }
    }
  }

  public static class Config {
    private final Context context;
    private HttpLogLevel httpLogLevel;
    private int retryNumber;
    private long callTimeout;
    private Throwable[] throwableClasses;
    private CertificatePinner certificatePinner;

    /**
     * Defaults: no retries, a 10,000 ms timeout, logging NONE, an empty certificate pinner and no
     * throwable classes.
     */
    public Config(@NonNull Context context) {
      this.retryNumber = 0;
      this.callTimeout = 10 * 1000L;
      this.httpLogLevel = HttpLogLevel.NONE;
      // Fails fast on a null context despite the annotation, because init hands the context to
      // DiComponent.create.
      if (context == null) {
        throw new NullPointerException("Application cannot be null");
      } else {
        this.context = context;
        this.certificatePinner = new CertificatePinner.Builder().build();
        this.throwableClasses = new Throwable[0];

      }
    }

    public RepositoryFactory.Config addCertificatePinner(@NonNull CertificatePinner certificatePinner) {
      if (certificatePinner == null) {
        throw new NullPointerException("Certificate Pinner cannot be null");
      } else {
        this.certificatePinner = certificatePinner;
        return this;
      }
    }

    public RepositoryFactory.Config setCallTimeout(int duration, @NonNull TimeUnit timeUnit) {
      if (timeUnit == null) {
        throw new NullPointerException("TimeUnit cannot be null");
      } else if (timeUnit.toSeconds((long) duration) < 0L || timeUnit.toSeconds((long) duration) > 60L) {
        throw new IllegalArgumentException("The timeout value should be between 0 and 60 seconds");
      } else {
        // Stored in milliseconds whatever unit was given, e.g. 5 SECONDS becomes 5000.
        this.callTimeout = timeUnit.toMillis((long) duration);
        return this;
      }
    }

    public RepositoryFactory.Config setHttpLoggingLevel(@NonNull HttpLogLevel level) {
      if (level == null) {
        throw new NullPointerException("Log level cannot be null");
      } else {
        this.httpLogLevel = level;
        return this;
      }
    }

    public RepositoryFactory.Config setRetryStrategy(int retryNumber, @NonNull Throwable... throwableClasses) {
      // Accepts 0 to 4 retries inclusive; any other value throws IllegalArgumentException.
      if (retryNumber >= 0 && retryNumber <= 4) {
        this.retryNumber = retryNumber;
        // An empty varargs list keeps the previously set throwables instead of clearing them.
        if (throwableClasses.length != 0) {
          Throwable[] classes = throwableClasses;
          int count = throwableClasses.length;

          for (int index = 0; index < count; ++index) {
            Throwable throwable = classes[index];
            // A null element throws after retryNumber has already been updated but before the
            // array is stored.
            Preconditions.checkNotNull(throwable, "Invalid null throwable");
          }

          // Keeps the caller's array itself, not a copy.
          this.throwableClasses = throwableClasses;
        }

        return this;
      } else {
        throw new IllegalArgumentException("The retry value should be between 0 and 4");
      }
    }

  }
}
