/*
 * Obtains SearchApiService from the Retrofit qualified as QuickRetrofit, so search calls go
 * through the QuickRetrofit setup rather than the LongRunningRetrofit one used for payments. The
 * Retrofit is fetched at each get() and passed to NetworkModule.INSTANCE.provideSearchApiService.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.network.SearchApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.dratera.biubiuclubchat.di.QuickRetrofit")
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideSearchApiServiceFactory implements Factory<SearchApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideSearchApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchApiService get() {
    return provideSearchApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideSearchApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideSearchApiServiceFactory(retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null; otherwise the service is returned
   * unchanged.
   */
  public static SearchApiService provideSearchApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSearchApiService(retrofit));
  }
}
