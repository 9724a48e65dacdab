/*
 * Builds a DiscoverApiService for Dagger from a Retrofit instance: get() asks the provider for the
 * Retrofit, then the static method forwards it to NetworkModule.INSTANCE.provideDiscoverApiService
 * and rejects a null result. Each call reaches the module again, since the factory holds no built
 * service.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.network.DiscoverApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.QuickRetrofit")
@DaggerGenerated
public final class NetworkModule_ProvideDiscoverApiServiceFactory implements Factory<DiscoverApiService> {
  /**
   * The QuickRetrofit qualifier recorded on the class selects which Retrofit binding this provider
   * supplies, rather than an unqualified one.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDiscoverApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiscoverApiService get() {
    return provideDiscoverApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideDiscoverApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDiscoverApiServiceFactory(retrofitProvider);
  }

  public static DiscoverApiService provideDiscoverApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideDiscoverApiService(retrofit));
  }
}
