/*
 * Supplies the AuthApiService: get() reads a ServiceCache from its provider and passes it to
 * NetworkModule.provideAuthApiService(), rejecting the result if it is null. The binding carries
 * no qualifier. The factory keeps no state beyond the provider, so every get() call goes back to
 * the module.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.AuthApiService;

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
public final class NetworkModule_ProvideAuthApiServiceFactory implements Factory<AuthApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideAuthApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AuthApiService get() {
    return provideAuthApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideAuthApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideAuthApiServiceFactory(factoryProvider);
  }

  public static AuthApiService provideAuthApiService(ServiceCache factory) {
    // NetworkModule.INSTANCE is the module's single object, so no module instance has to be passed
    // in.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthApiService(factory));
  }
}
