/*
 * Supplies NobleApiService by handing a ServiceCache to
 * NetworkModule.INSTANCE.provideNobleApiService and rejecting a null result. The constructor only
 * stores the provider. The ServiceCache is fetched at each get(), so nothing is resolved until the
 * service is asked for.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.NobleApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideNobleApiServiceFactory implements Factory<NobleApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideNobleApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NobleApiService get() {
    return provideNobleApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideNobleApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideNobleApiServiceFactory(factoryProvider);
  }

  /**
   * Static path for a caller that already holds a ServiceCache. A null from the module throws
   * NullPointerException here, so it never reaches the injection site.
   */
  public static NobleApiService provideNobleApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideNobleApiService(factory));
  }
}
