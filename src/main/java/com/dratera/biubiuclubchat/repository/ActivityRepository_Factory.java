/*
 * Dagger Factory that assembles an ActivityRepository from an ActivityApiService and an
 * ApiCallExecutor. create() wires the two providers into a factory, and get() resolves both and
 * hands them to newInstance, which calls the repository constructor. The Singleton named in the
 * scope metadata is not enforced here, because get() builds a new repository on every call.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.ActivityApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ActivityRepository_Factory implements Factory<ActivityRepository> {
  private final Provider<ActivityApiService> apiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public ActivityRepository_Factory(Provider<ActivityApiService> apiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public ActivityRepository get() {
    // Both providers are resolved eagerly, service first, in the same order as the parameters of
    // newInstance.
    return newInstance(apiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static ActivityRepository_Factory create(
      Provider<ActivityApiService> apiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new ActivityRepository_Factory(apiServiceProvider, apiCallExecutorProvider);
  }

  public static ActivityRepository newInstance(ActivityApiService apiService,
      ApiCallExecutor apiCallExecutor) {
    return new ActivityRepository(apiService, apiCallExecutor);
  }
}
