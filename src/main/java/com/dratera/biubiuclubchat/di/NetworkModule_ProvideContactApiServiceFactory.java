/*
 * Hands Dagger a ContactApiService built from a ServiceCache: get() pulls the cache from its
 * provider and passes it to NetworkModule.INSTANCE.provideContactApiService. Nothing is cached
 * here, so each get() runs the module method again; the singleton scope is only recorded in the
 * annotation for the component to apply.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.ContactApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideContactApiServiceFactory implements Factory<ContactApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideContactApiServiceFactory(
      Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ContactApiService get() {
    return provideContactApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideContactApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideContactApiServiceFactory(factoryProvider);
  }

  public static ContactApiService provideContactApiService(ServiceCache serviceCache) {
    // A null return from the module method makes this throw NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideContactApiService(serviceCache));
  }
}
