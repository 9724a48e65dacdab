/*
 * Produces GameSwitchManager objects from a GameRepository, fetching the repository from its
 * provider each time get() runs and passing it to newInstance.
 */
package com.dratera.biubiuclubchat.manager;

import com.dratera.biubiuclubchat.repository.GameRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GameManager_Factory implements Factory<GameSwitchManager> {
  private final Provider<GameRepository> gameRepositoryProvider;

  public GameManager_Factory(Provider<GameRepository> gameRepositoryProvider) {
    this.gameRepositoryProvider = gameRepositoryProvider;
  }

  @Override
  public GameSwitchManager get() {
    // Each call results in a new GameSwitchManager. A single shared instance exists only if the
    // holder of this factory applies the recorded singleton scope.
    return newInstance(gameRepositoryProvider.get());
  }

  public static GameManager_Factory create(Provider<GameRepository> gameRepositoryProvider) {
    return new GameManager_Factory(gameRepositoryProvider);
  }

  public static GameSwitchManager newInstance(GameRepository gameRepository) {
    return new GameSwitchManager(gameRepository);
  }
}
