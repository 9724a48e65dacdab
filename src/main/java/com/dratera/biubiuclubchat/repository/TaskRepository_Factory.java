/*
 * Supplies TaskRepository objects for Dagger. The stored providers give a TaskApiService and an
 * ApiCallExecutor on each get(), and newInstance hands both to the TaskRepository constructor.
 * create() is the static way to build the factory from the providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.TaskApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TaskRepository_Factory implements Factory<TaskRepository> {
  private final Provider<TaskApiService> taskApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public TaskRepository_Factory(Provider<TaskApiService> taskApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.taskApiServiceProvider = taskApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * A new TaskRepository comes back on every call. Applying the singleton scope recorded above is
   * left to whatever wraps this factory.
   */
  @Override
  public TaskRepository get() {
    return newInstance(taskApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static TaskRepository_Factory create(Provider<TaskApiService> taskApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new TaskRepository_Factory(taskApiServiceProvider, apiCallExecutorProvider);
  }

  public static TaskRepository newInstance(TaskApiService taskApiService,
      ApiCallExecutor apiCallExecutor) {
    return new TaskRepository(taskApiService, apiCallExecutor);
  }
}
