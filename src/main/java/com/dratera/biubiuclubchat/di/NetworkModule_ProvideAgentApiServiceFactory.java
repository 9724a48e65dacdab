/*
 * Produces the AgentApiService by handing a ServiceCache to
 * NetworkModule.provideAgentApiService(). Each get() reads the cache from the provider, calls the
 * module, and throws NullPointerException if the module returns null. No instance is retained
 * between calls.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import com.dratera.biubiuclubchat.network.AgentApiService;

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
public final class NetworkModule_ProvideAgentApiServiceFactory implements Factory<AgentApiService> {
  private final Provider<ServiceCache> factoryProvider;

  public NetworkModule_ProvideAgentApiServiceFactory(Provider<ServiceCache> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AgentApiService get() {
    return provideAgentApiService(factoryProvider.get());
  }

  public static NetworkModule_ProvideAgentApiServiceFactory create(
      Provider<ServiceCache> factoryProvider) {
    return new NetworkModule_ProvideAgentApiServiceFactory(factoryProvider);
  }

  public static AgentApiService provideAgentApiService(ServiceCache factory) {
    // This static form can be called with a ServiceCache directly, which skips the provider but
    // applies the same null check.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAgentApiService(factory));
  }
}
