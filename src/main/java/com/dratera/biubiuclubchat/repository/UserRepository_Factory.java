/*
 * Supplies UserWalletRepository objects for Dagger from three providers: UserApiService,
 * AgentApiService and ApiCallExecutor. get() reads all three and passes them to newInstance, which
 * calls the UserWalletRepository constructor in the order user service, agent service, executor.
 * create() builds the factory with the same three providers in that order.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.AgentApiService;
import com.dratera.biubiuclubchat.network.UserApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Records singleton scope as metadata only. get() keeps no instance, so sharing one repository
 * depends on the code that wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserRepository_Factory implements Factory<UserWalletRepository> {
  private final Provider<UserApiService> userApiServiceProvider;

  private final Provider<AgentApiService> agentApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public UserRepository_Factory(Provider<UserApiService> userApiServiceProvider,
      Provider<AgentApiService> agentApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.userApiServiceProvider = userApiServiceProvider;
    this.agentApiServiceProvider = agentApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  /**
   * Each call reads all three providers and builds a new UserWalletRepository. Because two
   * parameters are service types, keep the argument order the same as newInstance's parameter list
   * when editing.
   */
  @Override
  public UserWalletRepository get() {
    return newInstance(userApiServiceProvider.get(), agentApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<UserApiService> userApiServiceProvider,
      Provider<AgentApiService> agentApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new UserRepository_Factory(userApiServiceProvider, agentApiServiceProvider, apiCallExecutorProvider);
  }

  /**
   * Lets a caller that already holds the two services and the executor build a repository without
   * any providers.
   */
  public static UserWalletRepository newInstance(UserApiService userApiService,
      AgentApiService agentApiService, ApiCallExecutor apiCallExecutor) {
    return new UserWalletRepository(userApiService, agentApiService, apiCallExecutor);
  }
}
