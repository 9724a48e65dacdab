/*
 * Produces RedPacketApiService through NetworkModule.INSTANCE.provideRedPacketApiService, with an
 * unqualified ServiceCache as its only input. The provider is stored as given and consulted only
 * inside get(), once per call. A failure while building the ServiceCache therefore surfaces on
 * first use rather than at wiring time.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.RedPacketApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideRedPacketApiServiceFactory implements Factory<RedPacketApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideRedPacketApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RedPacketApiService get() {
    return provideRedPacketApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideRedPacketApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideRedPacketApiServiceFactory(factoryProvider);
  }

  /**
   * Rejects a null module result with NullPointerException. A caller that already holds a
   * ServiceCache can use this without a factory.
   */
  public static RedPacketApiService provideRedPacketApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRedPacketApiService(factory));
  }
}
