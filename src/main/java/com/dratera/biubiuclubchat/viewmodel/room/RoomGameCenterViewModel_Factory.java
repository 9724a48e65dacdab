/*
 * Dagger factory that builds a GameListViewModel from one GameRepository, resolved from its
 * Provider on each get(), so every call yields a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.repository.GameRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomGameCenterViewModel_Factory implements Factory<GameListViewModel> {
  private final Provider<GameRepository> userRepositoryProvider;

  public RoomGameCenterViewModel_Factory(Provider<GameRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GameListViewModel get() {
    return newInstance(userRepositoryProvider.get());
  }

  /**
   * Static path for callers that already hold a GameRepository and want no Provider lookup.
   */
  public static GameListViewModel newInstance(GameRepository userRepository) {
    return new GameListViewModel(userRepository);
  }
}
