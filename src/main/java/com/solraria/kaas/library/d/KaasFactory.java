/*
 * Provider for GetSessionTokenOperation. get() takes a value from each of its four providers and
 * builds a new operation, while the static create() builds one from dependencies already resolved.
 * On either path the operation's constructor also reads the authentication controller from
 * KAAS.shared, so that instance has to exist first.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.push.PushController;

import javax.inject.Provider;

/**
 * This is the factory of the {@link GetSessionTokenOperation} class.
 */
public final class KaasFactory implements Provider<GetSessionTokenOperation> {

  private Provider<BoundedExecutor> executorProvider;
  private Provider<SecurityController> securityControllerProvider;
  private Provider<KaasSessionFactory> kaasProvider;
  private Provider<PushController> pushControllerProvider;

  public KaasFactory(
      Provider<BoundedExecutor> executorProvider,
      Provider<KaasSessionFactory> kaasProvider,
      Provider<PushController> pushControllerProvider,
      Provider<SecurityController> securityControllerProvider) {
    this.executorProvider = executorProvider;
    this.kaasProvider = kaasProvider;
    this.pushControllerProvider = pushControllerProvider;
    this.securityControllerProvider = securityControllerProvider;
  }

  public static GetSessionTokenOperation create(
      BoundedExecutor executor,
      KaasSessionFactory kaasSessionFactory,
      PushController pushController,
      SecurityController securityController) {

    return new GetSessionTokenOperation(executor, kaasSessionFactory, pushController, securityController);
  }

  @Override public GetSessionTokenOperation get() {
    // Each call invokes every provider once, so whether operations share dependencies depends on
    // how those providers are bound.
    return new GetSessionTokenOperation(
        this.executorProvider.get(),
        this.kaasProvider.get(),
        this.pushControllerProvider.get(),
        this.securityControllerProvider.get());
  }
}
