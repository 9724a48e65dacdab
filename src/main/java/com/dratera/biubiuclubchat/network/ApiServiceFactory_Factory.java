/*
 * Dagger factory that builds a ServiceCache around the Retrofit instance, resolving the provider
 * on each get call.
 */
package com.dratera.biubiuclubchat.network;

import app.config.ServiceCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ApiServiceFactory_Factory implements Factory<ServiceCache> {
  // Declared raw even though the constructor and create take Provider<Retrofit>, so get casts the
  // resolved value back to Retrofit.
  private Provider retrofitProvider;

  public ApiServiceFactory_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory_Factory create(Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory_Factory(retrofitProvider);
  }

  @Override
  public ServiceCache get() {
    return newInstance((Retrofit) retrofitProvider.get());
  }

  public static ServiceCache newInstance(Retrofit retrofit) {
    // Makes a new ServiceCache per call; no instance is kept.
    return new ServiceCache(retrofit);
  }
}
