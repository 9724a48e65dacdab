/*
 * Creates RoomOnlineUsersViewModel for Dagger from a StreamRepository provider and a
 * GameSwitchManager provider. get() reads the repository provider first and the manager provider
 * second, then passes both to newInstance, which calls the constructor. No instance is kept
 * between calls, so every get() builds a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.GameSwitchManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomOnlineUsersViewModel_Factory implements Factory<RoomOnlineUsersViewModel> {
  private Provider<StreamRepository> repository;

  private Provider<GameSwitchManager> manager;

  public RoomOnlineUsersViewModel_Factory(Provider<StreamRepository> repository,
      Provider<GameSwitchManager> manager) {
    this.repository = repository;
    this.manager = manager;
  }

  @Override
  public RoomOnlineUsersViewModel get() {
    return newInstance(repository.get(), manager.get());
  }

  public static RoomOnlineUsersViewModel newInstance(StreamRepository repository,
      GameSwitchManager manager) {
    return new RoomOnlineUsersViewModel(repository, manager);
  }
}
