/*
 * Provider that returns the module's encodedMessages result on each get; instances come only from
 * create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncodedMessagesFactory implements Provider {
  private final RepositoryModule component;

  private EncodedMessagesFactory(RepositoryModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // The module is asked again on every call, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(component.encodedMessages(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EncodedMessagesFactory create(RepositoryModule component) {
    return new EncodedMessagesFactory(component);
  }
}
