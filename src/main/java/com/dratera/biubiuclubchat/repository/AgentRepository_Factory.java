/*
 * Dagger Factory for AgentRepository that combines an AgentApiService with an ApiCallExecutor. The
 * constructor or create() stores the two providers, and get() pulls one instance from each and
 * passes them to newInstance. newInstance can also be called on its own when both dependencies are
 * already in hand.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.AgentApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AgentRepository_Factory implements Factory<AgentRepository> {
  private final Provider<AgentApiService> agentApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public AgentRepository_Factory(Provider<AgentApiService> agentApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.agentApiServiceProvider = agentApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public AgentRepository get() {
    // Nothing is cached at this level: a second get() resolves the providers again and returns a
    // different repository object.
    return newInstance(agentApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static AgentRepository_Factory create(Provider<AgentApiService> agentApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new AgentRepository_Factory(agentApiServiceProvider, apiCallExecutorProvider);
  }

  public static AgentRepository newInstance(AgentApiService agentApiService,
      ApiCallExecutor apiCallExecutor) {
    return new AgentRepository(agentApiService, apiCallExecutor);
  }
}
