/*
 * Provides IndexApiService from a Retrofit: get() resolves retrofitProvider, and
 * provideIndexApiService passes that Retrofit to NetworkModule.INSTANCE, throwing
 * NullPointerException if nothing comes back. No built service is retained, so any reuse across
 * calls depends on the component scoping this factory.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.network.IndexApiService;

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
public final class NetworkModule_ProvideIndexApiServiceFactory implements Factory<IndexApiService> {
  /**
   * Carries the Retrofit bound under the QuickRetrofit qualifier listed in the class metadata.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideIndexApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IndexApiService get() {
    return provideIndexApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideIndexApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideIndexApiServiceFactory(retrofitProvider);
  }

  public static IndexApiService provideIndexApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideIndexApiService(retrofit));
  }
}
