/*
 * Produces a GiftApiService from a ServiceCache by delegating to
 * NetworkModule.INSTANCE.provideGiftApiService; get() first resolves the cache, then calls the
 * static method. A null from the module raises NullPointerException, and because nothing is stored
 * here, each get() yields whatever the module returns on that call.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.GiftApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideGiftApiServiceFactory implements Factory<GiftApiService> {
  /**
   * Read once per get() and never cached between calls.
   */
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideGiftApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GiftApiService get() {
    return provideGiftApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideGiftApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideGiftApiServiceFactory(factoryProvider);
  }

  public static GiftApiService provideGiftApiService(ServiceCache serviceCache) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGiftApiService(serviceCache));
  }
}
