/*
 * Assembles the OkHttpClient bound under LongRunningClient from seven dependencies: the
 * application Context, the error-mapping, session-gate, network-availability and Kinesis logging
 * interceptors, a ConnectionPool and a ServerClock. get() resolves every provider, then the static
 * method passes them to NetworkModule.INSTANCE.provideLongRunningOkHttpClient and throws
 * NullPointerException if the module returns null. How the pieces are wired into the client is
 * decided by the module method, not here. Nothing is cached, so each get() builds a fresh client
 * unless the component scopes this factory.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.dratera.biubiuclubchat.di.LongRunningClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class NetworkModule_ProvideLongRunningOkHttpClientFactory implements Factory<OkHttpClient> {
  // Qualified with ApplicationContext in the class metadata, so this yields the application
  // Context rather than an Activity's.
  private final Provider<Context> contextProvider;

  private final Provider<ErrorMappingInterceptor> errorHandlingInterceptorProvider;

  private final Provider<SessionGateInterceptor> sessionInterceptorProvider;

  private final Provider<NetworkAvailabilityInterceptor> networkAvailabilityInterceptorProvider;

  // This factory takes whatever connectionPoolProvider returns on each get(); the pool is shared
  // between clients only as far as its own binding is scoped.
  private final Provider<ConnectionPool> connectionPoolProvider;

  private final Provider<ServerClock> timeOffsetManagerProvider;

  private final Provider<KinesisApiLogInterceptor> kinesisLoggingInterceptorProvider;

  // Only stores the providers; none is resolved until get(), so building the factory triggers no
  // dependency creation.
  public NetworkModule_ProvideLongRunningOkHttpClientFactory(Provider<Context> contextProvider,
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
    // Providers are resolved left to right in argument order before the module runs; if any one
    // throws, later providers are not touched and no client is built.
    return provideLongRunningOkHttpClient(contextProvider.get(), errorHandlingInterceptorProvider.get(), sessionInterceptorProvider.get(), networkAvailabilityInterceptorProvider.get(), connectionPoolProvider.get(), timeOffsetManagerProvider.get(), kinesisLoggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideLongRunningOkHttpClientFactory create(
      Provider<Context> contextProvider,
      Provider<ErrorMappingInterceptor> errorHandlingInterceptorProvider,
      Provider<SessionGateInterceptor> sessionInterceptorProvider,
      Provider<NetworkAvailabilityInterceptor> networkAvailabilityInterceptorProvider,
      Provider<ConnectionPool> connectionPoolProvider,
      Provider<ServerClock> timeOffsetManagerProvider,
      Provider<KinesisApiLogInterceptor> kinesisLoggingInterceptorProvider) {
    return new NetworkModule_ProvideLongRunningOkHttpClientFactory(contextProvider, errorHandlingInterceptorProvider, sessionInterceptorProvider, networkAvailabilityInterceptorProvider, connectionPoolProvider, timeOffsetManagerProvider, kinesisLoggingInterceptorProvider);
  }

  // Lets a component that already holds all seven objects build the client without a factory
  // instance, passing them through to the module in the same order.
  public static OkHttpClient provideLongRunningOkHttpClient(Context context,
      ErrorMappingInterceptor errorHandlingInterceptor, SessionGateInterceptor sessionInterceptor,
      NetworkAvailabilityInterceptor networkAvailabilityInterceptor,
      ConnectionPool connectionPool, ServerClock timeOffsetManager,
      KinesisApiLogInterceptor kinesisLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLongRunningOkHttpClient(context, errorHandlingInterceptor, sessionInterceptor, networkAvailabilityInterceptor, connectionPool, timeOffsetManager, kinesisLoggingInterceptor));
  }
}
