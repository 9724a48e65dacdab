/*
 * Hands the ServiceCache from its provider to NetworkModule.INSTANCE.provideRocketApiService and
 * returns the resulting RocketApiService, checked for null. The factory holds no instance of its
 * own: every get() repeats the provider read and the module call. Reusing a single instance under
 * the recorded Singleton scope is left to the holder.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.RocketApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideRocketApiServiceFactory implements Factory<RocketApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideRocketApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RocketApiService get() {
    return provideRocketApiService(factoryProvider.get());
  }

  /**
   * Builds a fresh factory around the given provider; the factories it returns share nothing with
   * each other.
   */
  public static NetworkModule_ProvideRocketApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideRocketApiServiceFactory(factoryProvider);
  }

  public static RocketApiService provideRocketApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRocketApiService(factory));
  }
}
