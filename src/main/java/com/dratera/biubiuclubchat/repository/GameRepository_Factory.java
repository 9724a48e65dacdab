/*
 * Dagger Factory that supplies a GameRepository built from a GameApiService and an
 * ApiCallExecutor. The provider references come in through the constructor or create() and never
 * change. Each get() resolves them, the game service before the executor, and newInstance does the
 * actual construction, so it stays usable without any provider.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.network.GameApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GameRepository_Factory implements Factory<GameRepository> {
  private final Provider<GameApiService> gameApiServiceProvider;

  private final Provider<ApiCallExecutor> apiCallExecutorProvider;

  public GameRepository_Factory(Provider<GameApiService> gameApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    this.gameApiServiceProvider = gameApiServiceProvider;
    this.apiCallExecutorProvider = apiCallExecutorProvider;
  }

  @Override
  public GameRepository get() {
    // Two calls return two distinct GameRepository objects; the Singleton in the scope metadata is
    // not applied inside this method.
    return newInstance(gameApiServiceProvider.get(), apiCallExecutorProvider.get());
  }

  public static GameRepository_Factory create(Provider<GameApiService> gameApiServiceProvider,
      Provider<ApiCallExecutor> apiCallExecutorProvider) {
    return new GameRepository_Factory(gameApiServiceProvider, apiCallExecutorProvider);
  }

  public static GameRepository newInstance(GameApiService gameApiService,
      ApiCallExecutor apiCallExecutor) {
    return new GameRepository(gameApiService, apiCallExecutor);
  }
}
