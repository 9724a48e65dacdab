/*
 * Builds the Retrofit bound under LongRunningRetrofit from the OkHttpClient bound under
 * LongRunningClient and the unqualified Gson binding. get() resolves the client before the Gson,
 * then NetworkModule.INSTANCE.provideLongRunningRetrofit combines them, with a null result turned
 * into NullPointerException.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.dratera.biubiuclubchat.di.LongRunningRetrofit",
    "com.dratera.biubiuclubchat.di.LongRunningClient"
})
@DaggerGenerated
public final class NetworkModule_ProvideLongRunningRetrofitFactory implements Factory<Retrofit> {
  // Per the qualifier metadata, this is the LongRunningClient OkHttpClient, not any other client
  // in the graph.
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideLongRunningRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideLongRunningRetrofit(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static NetworkModule_ProvideLongRunningRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideLongRunningRetrofitFactory(okHttpClientProvider, gsonProvider);
  }

  // Callable without a factory instance when both the client and the Gson already exist; each call
  // yields whatever Retrofit the module returns.
  public static Retrofit provideLongRunningRetrofit(OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLongRunningRetrofit(okHttpClient, gson));
  }
}
