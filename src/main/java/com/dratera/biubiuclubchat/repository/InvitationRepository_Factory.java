/*
 * Supplies InvitationRepository objects for Dagger. get() takes an InvitationApiService and an
 * ApiCallExecutor from the two stored providers and builds the repository through newInstance.
 * create() wraps the providers in a new factory, and newInstance lets a caller that already holds
 * both services build a repository without providers.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.InvitationApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InvitationRepository_Factory implements Factory<InvitationRepository> {
  private final Provider<InvitationApiService> apiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public InvitationRepository_Factory(Provider<InvitationApiService> apiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * No instance is kept between calls, so two calls give two repositories. The singleton scope
   * named above is metadata only and has to be enforced by whatever wraps this factory.
   */
  @Override
  public InvitationRepository get() {
    return newInstance(apiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static InvitationRepository_Factory create(
      Provider<InvitationApiService> apiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new InvitationRepository_Factory(apiServiceProvider, apiCallExecutorProvider);
  }

  public static InvitationRepository newInstance(InvitationApiService apiService,
      ApiCallExecutor apiCallExecutor) {
    return new InvitationRepository(apiService, apiCallExecutor);
  }
}
