/*
 * Supplies PaymentApiService from the Retrofit instance qualified as LongRunningRetrofit,
 * delegating to NetworkModule.INSTANCE.providePaymentApiService. The Retrofit provider is read
 * only when get() runs, and each call asks the module again. Any reuse of a single instance is
 * therefore up to the holder of this factory.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.network.PaymentApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata("com.dratera.biubiuclubchat.di.LongRunningRetrofit")
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvidePaymentApiServiceFactory implements Factory<PaymentApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePaymentApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentApiService get() {
    return providePaymentApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidePaymentApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePaymentApiServiceFactory(retrofitProvider);
  }

  /**
   * A null service from the module is turned into a NullPointerException at this point rather than
   * later, when the service is used.
   */
  public static PaymentApiService providePaymentApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePaymentApiService(retrofit));
  }
}
