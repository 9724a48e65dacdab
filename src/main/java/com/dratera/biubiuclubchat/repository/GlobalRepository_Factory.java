/*
 * Dagger Factory whose product is an AppRepository built from a GlobalApiService and an
 * ApiCallExecutor. Both providers are fixed when the factory is built, through the constructor or
 * create(). get() resolves them in parameter order and then calls newInstance, which simply
 * invokes the AppRepository constructor and returns the result.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.GlobalApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GlobalRepository_Factory implements Factory<AppRepository> {
  private final Provider<GlobalApiService> globalApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public GlobalRepository_Factory(Provider<GlobalApiService> globalApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.globalApiServiceProvider = globalApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public AppRepository get() {
    // Every call returns a newly built AppRepository; the factory itself keeps no instance,
    // whatever the Singleton scope metadata says.
    return newInstance(globalApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static GlobalRepository_Factory create(
      Provider<GlobalApiService> globalApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new GlobalRepository_Factory(globalApiServiceProvider, apiCallExecutorProvider);
  }

  public static AppRepository newInstance(GlobalApiService globalApiService,
      ApiCallExecutor apiCallExecutor) {
    return new AppRepository(globalApiService, apiCallExecutor);
  }
}
