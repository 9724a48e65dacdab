/*
 * Supplies the AnchorApiService by passing a ServiceCache from its provider to
 * NetworkModule.provideAnchorApiService(). The result goes through checkNotNullFromProvides, so a
 * null from the module surfaces here as a NullPointerException rather than reaching a consumer.
 * Each get() triggers a fresh module call.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.AnchorApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideAnchorApiServiceFactory implements Factory<AnchorApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideAnchorApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnchorApiService get() {
    return provideAnchorApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideAnchorApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideAnchorApiServiceFactory(factoryProvider);
  }

  // This static entry point skips the provider, and the caller supplies the ServiceCache.
  public static AnchorApiService provideAnchorApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAnchorApiService(factory));
  }
}
