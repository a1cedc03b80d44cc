/*
 * Raw Provider that builds the VehicleDataSource bound under the "MouseVehicleDataController"
 * name. Each get call takes an UnsupportedVehicleDataSource from the wrapped provider and passes
 * it through KaasModule.provideMouseDataSource. It then rejects a null result. Nothing is cached
 * here, so every get calls the module method again. Instances are made only through create.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.library.internal.synthesis.UnsupportedVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProvideMouseDataSourceFactory implements Provider {
  private final KaasModule module;

  private final Provider<UnsupportedVehicleDataSource> unsupportedSourceProvider;

  private ProvideMouseDataSourceFactory(KaasModule module,
      Provider<UnsupportedVehicleDataSource> unsupportedSourceProvider) {
    this.module = module;
    this.unsupportedSourceProvider = unsupportedSourceProvider;
  }

  @Override
  public final Object get() {
    // The module returns its argument unchanged, so the result is whatever
    // unsupportedSourceProvider.get() produced.
    VehicleDataSource dataSource = module.provideMouseDataSource(unsupportedSourceProvider.get());
    // Throws NullPointerException with this message if the module returned null.
    Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable @Provides method");
    return dataSource;
  }

  public static ProvideMouseDataSourceFactory create(KaasModule module,
      Provider<UnsupportedVehicleDataSource> unsupportedSourceProvider) {
    return new ProvideMouseDataSourceFactory(module, unsupportedSourceProvider);
  }
}
