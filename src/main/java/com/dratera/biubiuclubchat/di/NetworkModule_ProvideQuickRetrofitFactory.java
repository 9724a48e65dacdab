/*
 * Assembles the Retrofit instance qualified as QuickRetrofit from a Gson and an OkHttpClient
 * listed with the QuickClient qualifier, via NetworkModule.INSTANCE.provideQuickRetrofit. Both
 * providers are read at each get(), the client first and then Gson. The module is called anew each
 * time, and a null Retrofit throws NullPointerException. The SearchApiService factory takes its
 * Retrofit under this same QuickRetrofit qualifier.
 */
package com.dratera.biubiuclubchat.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata({
    "com.dratera.biubiuclubchat.di.QuickRetrofit",
    "com.dratera.biubiuclubchat.di.QuickClient"
})
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideQuickRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideQuickRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideQuickRetrofit(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideQuickRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideQuickRetrofitFactory(okHttpClientProvider, gsonProvider);
  }

  // Direct path for when the client and Gson are already resolved, bypassing the Providers.
  public static Retrofit provideQuickRetrofit(OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideQuickRetrofit(okHttpClient, gson));
  }
}
