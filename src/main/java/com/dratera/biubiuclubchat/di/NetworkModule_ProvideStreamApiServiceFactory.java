/*
 * Resolves StreamApiService by passing an unqualified ServiceCache to
 * NetworkModule.INSTANCE.provideStreamApiService. Construction only captures the provider. Each
 * get() fetches the ServiceCache and calls the module afresh, and a null result stops there with
 * NullPointerException.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.StreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideStreamApiServiceFactory implements Factory<StreamApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideStreamApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StreamApiService get() {
    // The provider is read here and not in the constructor, so the ServiceCache binding can be
    // created later than this factory.
    return provideStreamApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideStreamApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideStreamApiServiceFactory(factoryProvider);
  }

  public static StreamApiService provideStreamApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStreamApiService(factory));
  }
}
