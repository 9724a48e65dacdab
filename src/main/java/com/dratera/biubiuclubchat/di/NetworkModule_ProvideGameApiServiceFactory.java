/*
 * Turns a Retrofit into a GameApiService: get() fetches the Retrofit from retrofitProvider and the
 * static provideGameApiService hands it to NetworkModule.INSTANCE, refusing a null result. No
 * service is kept, so repeated get() calls rebuild through the module.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.network.GameApiService;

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
public final class NetworkModule_ProvideGameApiServiceFactory implements Factory<GameApiService> {
  /**
   * Fed with the Retrofit binding marked QuickRetrofit, as the qualifier metadata on the class
   * records.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideGameApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GameApiService get() {
    return provideGameApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideGameApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideGameApiServiceFactory(retrofitProvider);
  }

  /**
   * Callable without a factory instance when the Retrofit is already at hand.
   */
  public static GameApiService provideGameApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideGameApiService(retrofit));
  }
}
