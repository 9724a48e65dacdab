/*
 * Produces the ActivityApiService from a ServiceCache by delegating to
 * NetworkModule.provideActivityApiService(). On each get() the ServiceCache is read from its
 * provider, and the module's result is null-checked before it is returned. The static
 * provideActivityApiService() lets callers that already hold a ServiceCache skip the provider.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.ActivityApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideActivityApiServiceFactory implements Factory<ActivityApiService> {
  // Holds the provider of the ServiceCache that the module builds the service from.
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideActivityApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ActivityApiService get() {
    return provideActivityApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideActivityApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideActivityApiServiceFactory(factoryProvider);
  }

  public static ActivityApiService provideActivityApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideActivityApiService(factory));
  }
}
