/*
 * Builds the ServiceCache from the DefaultRetrofit-qualified Retrofit via
 * NetworkModule.provideApiServiceFactory(). The activity, agent, anchor and auth service factories
 * all read a ServiceCache from their providers, so this binding feeds them. A null from the module
 * throws NullPointerException in the static method.
 */
package com.dratera.biubiuclubchat.di;

import app.config.ServiceCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.dratera.biubiuclubchat.di.DefaultRetrofit")
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideApiServiceFactoryFactory implements Factory<ServiceCache> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiServiceFactoryFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceCache get() {
    // Each call reads the Retrofit anew and asks the module for a ServiceCache; no result is kept
    // here.
    return provideApiServiceFactory(retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiServiceFactoryFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiServiceFactoryFactory(retrofitProvider);
  }

  public static ServiceCache provideApiServiceFactory(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideApiServiceFactory(retrofit));
  }
}
