/*
 * Builds the OkHttpClient tagged with the DefaultClient qualifier by passing seven dependencies,
 * in a fixed order, to NetworkModule.INSTANCE.provideOkHttpClient. The constructor and create()
 * only keep the seven Providers. Each get() pulls a fresh value from every one and calls the
 * module anew, so the factory itself caches nothing. Reuse of a single client under the Singleton
 * scope it records must come from whoever holds the factory. A null client from the module fails
 * at once with NullPointerException.
 */
package com.dratera.biubiuclubchat.di;

import app.network.interceptor.ErrorMappingInterceptor;
import app.network.interceptor.KinesisApiLogInterceptor;
import app.network.interceptor.NetworkAvailabilityInterceptor;
import app.network.interceptor.SessionGateInterceptor;

import android.content.Context;

import com.dratera.biubiuclubchat.manager.ServerClock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

@DaggerGenerated
@QualifierMetadata({
    "com.dratera.biubiuclubchat.di.DefaultClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  // Resolves to the Context bound under the ApplicationContext qualifier listed in this class's
  // metadata.
  private final Provider<Context> contextProvider;

  private final Provider<ErrorMappingInterceptor> errorHandlingInterceptorProvider;

  private final Provider<SessionGateInterceptor> sessionInterceptorProvider;

  private final Provider<NetworkAvailabilityInterceptor> networkAvailabilityInterceptorProvider;

  private final Provider<ConnectionPool> connectionPoolProvider;

  // Typed ServerClock despite the field name. It is passed through unchanged as the sixth module
  // argument.
  private final Provider<ServerClock> timeOffsetManagerProvider;

  private final Provider<KinesisApiLogInterceptor> kinesisLoggingInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<Context> contextProvider,
      Provider<ErrorMappingInterceptor> errorHandlingInterceptorProvider,
      Provider<SessionGateInterceptor> sessionInterceptorProvider,
      Provider<NetworkAvailabilityInterceptor> networkAvailabilityInterceptorProvider,
      Provider<ConnectionPool> connectionPoolProvider,
      Provider<ServerClock> timeOffsetManagerProvider,
      Provider<KinesisApiLogInterceptor> kinesisLoggingInterceptorProvider) {
    this.contextProvider = contextProvider;
    this.errorHandlingInterceptorProvider = errorHandlingInterceptorProvider;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.networkAvailabilityInterceptorProvider = networkAvailabilityInterceptorProvider;
    this.connectionPoolProvider = connectionPoolProvider;
    this.timeOffsetManagerProvider = timeOffsetManagerProvider;
    this.kinesisLoggingInterceptorProvider = kinesisLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order. A
    // provider that throws stops the build before the module is called.
    return provideOkHttpClient(contextProvider.get(), errorHandlingInterceptorProvider.get(), sessionInterceptorProvider.get(), networkAvailabilityInterceptorProvider.get(), connectionPoolProvider.get(), timeOffsetManagerProvider.get(), kinesisLoggingInterceptorProvider.get());
  }

  // Equivalent to the constructor: returns a new factory around the same seven providers, and
  // nothing is shared between calls.
  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<Context> contextProvider,
      Provider<ErrorMappingInterceptor> errorHandlingInterceptorProvider,
      Provider<SessionGateInterceptor> sessionInterceptorProvider,
      Provider<NetworkAvailabilityInterceptor> networkAvailabilityInterceptorProvider,
      Provider<ConnectionPool> connectionPoolProvider,
      Provider<ServerClock> timeOffsetManagerProvider,
      Provider<KinesisApiLogInterceptor> kinesisLoggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(contextProvider, errorHandlingInterceptorProvider, sessionInterceptorProvider, networkAvailabilityInterceptorProvider, connectionPoolProvider, timeOffsetManagerProvider, kinesisLoggingInterceptorProvider);
  }

  // Takes values that are already resolved and skips the Providers. The argument order mirrors
  // get() and the module method, so a change to the module's signature must be made in all three
  // places. A null client throws NullPointerException.
  public static OkHttpClient provideOkHttpClient(Context context,
      ErrorMappingInterceptor errorHandlingInterceptor,
      SessionGateInterceptor sessionInterceptor,
      NetworkAvailabilityInterceptor networkAvailabilityInterceptor,
      ConnectionPool connectionPool, ServerClock timeOffsetManager,
      KinesisApiLogInterceptor kinesisLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(context, errorHandlingInterceptor, sessionInterceptor, networkAvailabilityInterceptor, connectionPool, timeOffsetManager, kinesisLoggingInterceptor));
  }
}
