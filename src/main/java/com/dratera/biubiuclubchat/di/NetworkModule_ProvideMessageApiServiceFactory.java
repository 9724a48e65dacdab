/*
 * Supplies MessageApiService: get() first pulls a ServiceCache from factoryProvider, then the
 * static provideMessageApiService forwards it to NetworkModule.INSTANCE and converts a null result
 * into a NullPointerException. Each get() repeats the module call since nothing is stored here;
 * one shared service exists only if the component caches this factory's output.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.MessageApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideMessageApiServiceFactory implements Factory<MessageApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideMessageApiServiceFactory(
      Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MessageApiService get() {
    return provideMessageApiService(factoryProvider.get());
  }

  /**
   * Same result as the constructor; the provider is not resolved until get().
   */
  public static NetworkModule_ProvideMessageApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideMessageApiServiceFactory(factoryProvider);
  }

  public static MessageApiService provideMessageApiService(ServiceCache serviceCache) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMessageApiService(serviceCache));
  }
}
