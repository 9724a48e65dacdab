/*
 * Dagger factory for the default Retrofit. get asks each provider for its value at call time and
 * passes both to NetworkModule.provideRetrofit through the static helper. The Singleton scope is
 * only recorded in the metadata, and the factory itself caches nothing between get calls.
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

/**
 * Builds the Retrofit bound under DefaultRetrofit, over the OkHttpClient bound under DefaultClient.
 */
@DaggerGenerated
@QualifierMetadata({
    "com.dratera.biubiuclubchat.di.DefaultRetrofit",
    "com.dratera.biubiuclubchat.di.DefaultClient"
})
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  // Kept as a provider so the client is only obtained when get runs, not when the factory is
  // built.
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client first and then Gson, and delegates to the static builder.
    return provideRetrofit(okHttpClientProvider.get(), gsonProvider.get());
  }

  // Same as the constructor: it only stores the providers and does no other work.
  public static NetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, gsonProvider);
  }

  // Throws NullPointerException if the module returns null.
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
    // NetworkModule is a Kotlin object, reached through its INSTANCE field.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, gson));
  }
}
