/*
 * Creates the GlobalApiService binding: get() takes a Retrofit from retrofitProvider, passes it to
 * NetworkModule.INSTANCE.provideGlobalApiService and throws NullPointerException if that returns
 * null. The factory stores only the provider, so singleton scoping is left to whatever component
 * wraps it.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.network.GlobalApiService;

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
public final class NetworkModule_ProvideGlobalApiServiceFactory implements Factory<GlobalApiService> {
  /**
   * Expected to yield the QuickRetrofit-qualified Retrofit named in the class's qualifier
   * metadata.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideGlobalApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GlobalApiService get() {
    return provideGlobalApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideGlobalApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGlobalApiServiceFactory(retrofitProvider);
  }

  public static GlobalApiService provideGlobalApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGlobalApiService(retrofit));
  }
}
