/*
 * Builds the AnalyticsApiService directly from a Retrofit instance, unlike the activity, agent,
 * anchor and auth factories, which go through a ServiceCache. The QuickRetrofit qualifier in its
 * metadata selects which Retrofit binding it needs, separate from the DefaultRetrofit one used to
 * build the ServiceCache. get() reads the Retrofit, calls
 * NetworkModule.provideAnalyticsApiService() and null-checks the result.
 */
package com.dratera.biubiuclubchat.di;

import com.dratera.biubiuclubchat.network.AnalyticsApiService;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideAnalyticsApiServiceFactory implements Factory<AnalyticsApiService> {
  // Receives the QuickRetrofit-qualified Retrofit named in the metadata.
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAnalyticsApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AnalyticsApiService get() {
    return provideAnalyticsApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAnalyticsApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAnalyticsApiServiceFactory(retrofitProvider);
  }

  public static AnalyticsApiService provideAnalyticsApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAnalyticsApiService(retrofit));
  }
}
