/*
 * Supplies RankApiService by giving the ServiceCache from its provider to
 * NetworkModule.INSTANCE.provideRankApiService. The empty QualifierMetadata shows that no
 * qualifier is involved. Nothing is resolved at construction: each get() reads the provider and
 * calls the module again.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.RankApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideRankApiServiceFactory implements Factory<RankApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideRankApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RankApiService get() {
    return provideRankApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideRankApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideRankApiServiceFactory(factoryProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here.
   */
  public static RankApiService provideRankApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRankApiService(factory));
  }
}
