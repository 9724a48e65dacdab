/*
 * Supplies a KinesisApiLogInterceptor from NetworkModule.INSTANCE, handing the module a Lazy
 * KinesisLogger rather than the logger itself. get() wraps the provider with DoubleCheck.lazy, so
 * the logger is not built until the interceptor first calls Lazy.get(), and a null result from the
 * module raises NullPointerException.
 */
package com.dratera.biubiuclubchat.di;

import app.network.interceptor.KinesisApiLogInterceptor;

import com.dratera.biubiuclubchat.manager.KinesisLogger;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideKinesisLoggingInterceptorFactory implements Factory<KinesisApiLogInterceptor> {
  private final Provider<KinesisLogger> kinesisLogManagerProvider;

  public NetworkModule_ProvideKinesisLoggingInterceptorFactory(
      Provider<KinesisLogger> kinesisLogManagerProvider) {
    this.kinesisLogManagerProvider = kinesisLogManagerProvider;
  }

  @Override
  public KinesisApiLogInterceptor get() {
    // A new Lazy is made on every get(); each caches its logger after first use, so whether two
    // interceptors share a logger depends on how kinesisLogManagerProvider is scoped.
    return provideKinesisLoggingInterceptor(DoubleCheck.lazy(kinesisLogManagerProvider));
  }

  public static NetworkModule_ProvideKinesisLoggingInterceptorFactory create(
      Provider<KinesisLogger> kinesisLogManagerProvider) {
    return new NetworkModule_ProvideKinesisLoggingInterceptorFactory(kinesisLogManagerProvider);
  }

  public static KinesisApiLogInterceptor provideKinesisLoggingInterceptor(
      Lazy<KinesisLogger> kinesisLogManager) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideKinesisLoggingInterceptor(kinesisLogManager));
  }
}
