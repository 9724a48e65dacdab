/*
 * Dagger Factory whose product is a VisitorAnalyticsRepository built from an AnalyticsApiService
 * and an ApiCallExecutor. The providers given to the constructor or to create() are kept in final
 * fields and read only in get(). get() resolves the service and then the executor and forwards
 * them to newInstance.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.AnalyticsApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AnalyticsRepository_Factory implements Factory<VisitorAnalyticsRepository> {
  private final Provider<AnalyticsApiService> analyticsApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public AnalyticsRepository_Factory(Provider<AnalyticsApiService> analyticsApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.analyticsApiServiceProvider = analyticsApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public VisitorAnalyticsRepository get() {
    // Each call yields a new VisitorAnalyticsRepository, and the factory keeps no reference to
    // what it built, whatever the scope metadata says.
    return newInstance(analyticsApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static AnalyticsRepository_Factory create(
      Provider<AnalyticsApiService> analyticsApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new AnalyticsRepository_Factory(analyticsApiServiceProvider, apiCallExecutorProvider);
  }

  public static VisitorAnalyticsRepository newInstance(AnalyticsApiService analyticsApiService,
      ApiCallExecutor apiCallExecutor) {
    return new VisitorAnalyticsRepository(analyticsApiService, apiCallExecutor);
  }
}
