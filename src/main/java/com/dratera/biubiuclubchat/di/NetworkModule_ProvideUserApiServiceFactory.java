/*
 * Provides UserApiService by feeding the ServiceCache from its provider into
 * NetworkModule.INSTANCE.provideUserApiService and null-checking the result. No qualifier applies.
 * No state is kept beyond the provider, which is read anew on each get().
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.UserApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideUserApiServiceFactory implements Factory<UserApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideUserApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public UserApiService get() {
    return provideUserApiService(factoryProvider.get());
  }

  /**
   * Static alternative to the constructor: each call wraps the given provider in a new factory.
   */
  public static NetworkModule_ProvideUserApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideUserApiServiceFactory(factoryProvider);
  }

  public static UserApiService provideUserApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideUserApiService(factory));
  }
}
