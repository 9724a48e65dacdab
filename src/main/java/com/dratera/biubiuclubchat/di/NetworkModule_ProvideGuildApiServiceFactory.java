/*
 * Supplies GuildApiService by feeding a ServiceCache from factoryProvider into
 * NetworkModule.INSTANCE.provideGuildApiService. get() does the lookup and then the call, and the
 * static method can be used directly by a component that already holds a ServiceCache. A null from
 * the module becomes a NullPointerException rather than an injected null.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.GuildApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideGuildApiServiceFactory implements Factory<GuildApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideGuildApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GuildApiService get() {
    return provideGuildApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideGuildApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideGuildApiServiceFactory(factoryProvider);
  }

  public static GuildApiService provideGuildApiService(ServiceCache serviceCache) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGuildApiService(serviceCache));
  }
}
