/*
 * Supplies TaskApiService from NetworkModule.INSTANCE.provideTaskApiService, whose sole input is
 * the ServiceCache from the stored provider. The provider is consulted once per get() and the
 * module is invoked each time, so repeated calls may give distinct services unless the holder
 * caches them.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.TaskApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideTaskApiServiceFactory implements Factory<TaskApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideTaskApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TaskApiService get() {
    return provideTaskApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideTaskApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideTaskApiServiceFactory(factoryProvider);
  }

  /**
   * A null from the module raises NullPointerException before anything reaches the caller.
   */
  public static TaskApiService provideTaskApiService(ServiceCache factory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTaskApiService(factory));
  }
}
