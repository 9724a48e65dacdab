/*
 * Supplies IndexRepository objects for Dagger. The stored providers give one IndexApiService and
 * one ApiCallExecutor per get() call, and newInstance hands them to the repository constructor in
 * that order. create() builds the factory from the two providers, and newInstance can also be
 * called on its own.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.IndexApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IndexRepository_Factory implements Factory<IndexRepository> {
  private final Provider<IndexApiService> indexApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public IndexRepository_Factory(Provider<IndexApiService> indexApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.indexApiServiceProvider = indexApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * Each call makes a new IndexRepository. The singleton scope above is only recorded as metadata,
   * so sharing one instance depends on the code that wraps this factory.
   */
  @Override
  public IndexRepository get() {
    return newInstance(indexApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static IndexRepository_Factory create(Provider<IndexApiService> indexApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new IndexRepository_Factory(indexApiServiceProvider, apiCallExecutorProvider);
  }

  public static IndexRepository newInstance(IndexApiService indexApiService,
      ApiCallExecutor apiCallExecutor) {
    return new IndexRepository(indexApiService, apiCallExecutor);
  }
}
