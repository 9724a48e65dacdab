/*
 * Provides MallApiService by resolving a ServiceCache from factoryProvider and passing it to
 * NetworkModule.INSTANCE.provideMallApiService. The static method refuses a null from the module,
 * throwing NullPointerException instead. This class holds no built service, so whether callers
 * share one instance is up to the component that applies the recorded singleton scope.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.MallApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideMallApiServiceFactory implements Factory<MallApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideMallApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MallApiService get() {
    return provideMallApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideMallApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideMallApiServiceFactory(factoryProvider);
  }

  public static MallApiService provideMallApiService(ServiceCache serviceCache) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMallApiService(serviceCache));
  }
}
