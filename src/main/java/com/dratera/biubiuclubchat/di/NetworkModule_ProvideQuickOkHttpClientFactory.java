/*
 * Produces the OkHttpClient bound under the QuickClient qualifier by feeding the same seven kinds
 * of dependency as the default client into NetworkModule.INSTANCE.provideQuickOkHttpClient. Any
 * difference between the two clients lies in the module method, not here. Each get() resolves all
 * seven Providers again and builds through the module again, so the Singleton scope it records is
 * not enforced inside this class. The QuickRetrofit factory in this package also lists QuickClient
 * among its qualifiers.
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
    "com.dratera.biubiuclubchat.di.QuickClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@ScopeMetadata("javax.inject.Singleton")
public final class NetworkModule_ProvideQuickOkHttpClientFactory implements Factory<OkHttpClient> {
  // Qualified as the ApplicationContext binding, per the metadata above.
  private final Provider<Context> contextProvider;

  private final Provider<ErrorMappingInterceptor> errorHandlingInterceptorProvider;

  private final Provider<SessionGateInterceptor> sessionInterceptorProvider;

  private final Provider<NetworkAvailabilityInterceptor> networkAvailabilityInterceptorProvider;

  // The ConnectionPool comes from its own binding. Whether it is shared with the default client
  // depends on that binding's scope, which this class does not decide.
  private final Provider<ConnectionPool> connectionPoolProvider;

  private final Provider<ServerClock> timeOffsetManagerProvider;

  private final Provider<KinesisApiLogInterceptor> kinesisLoggingInterceptorProvider;

  public NetworkModule_ProvideQuickOkHttpClientFactory(Provider<Context> contextProvider,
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
    // The seven provider calls run left to right before the module is entered. Their order must
    // match the module method's parameter order.
    return provideQuickOkHttpClient(contextProvider.get(), errorHandlingInterceptorProvider.get(), sessionInterceptorProvider.get(), networkAvailabilityInterceptorProvider.get(), connectionPoolProvider.get(), timeOffsetManagerProvider.get(), kinesisLoggingInterceptorProvider.get());
  }

  // Returns a new wrapper on each call. Two factories made from the same providers still share
  // whatever those providers share.
  public static NetworkModule_ProvideQuickOkHttpClientFactory create(
      Provider<Context> contextProvider,
      Provider<ErrorMappingInterceptor> errorHandlingInterceptorProvider,
      Provider<SessionGateInterceptor> sessionInterceptorProvider,
      Provider<NetworkAvailabilityInterceptor> networkAvailabilityInterceptorProvider,
      Provider<ConnectionPool> connectionPoolProvider,
      Provider<ServerClock> timeOffsetManagerProvider,
      Provider<KinesisApiLogInterceptor> kinesisLoggingInterceptorProvider) {
    return new NetworkModule_ProvideQuickOkHttpClientFactory(contextProvider, errorHandlingInterceptorProvider, sessionInterceptorProvider, networkAvailabilityInterceptorProvider, connectionPoolProvider, timeOffsetManagerProvider, kinesisLoggingInterceptorProvider);
  }

  // Static entry that takes resolved values. A null return from provideQuickOkHttpClient raises
  // NullPointerException instead of passing a null client on to callers.
  public static OkHttpClient provideQuickOkHttpClient(Context context,
      ErrorMappingInterceptor errorHandlingInterceptor,
      SessionGateInterceptor sessionInterceptor,
      NetworkAvailabilityInterceptor networkAvailabilityInterceptor,
      ConnectionPool connectionPool, ServerClock timeOffsetManager,
      KinesisApiLogInterceptor kinesisLoggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideQuickOkHttpClient(context, errorHandlingInterceptor, sessionInterceptor, networkAvailabilityInterceptor, connectionPool, timeOffsetManager, kinesisLoggingInterceptor));
  }
}
