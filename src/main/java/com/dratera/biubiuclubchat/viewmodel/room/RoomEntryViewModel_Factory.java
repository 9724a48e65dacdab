/*
 * Dagger factory that builds a RoomEntryViewModel around a single RoomEntryManager, resolving it
 * from its Provider on every get() and constructing a new view model each time.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.room.RoomEntryManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomEntryViewModel_Factory implements Factory<RoomEntryViewModel> {
  private final Provider<RoomEntryManager> roomEntryManagerProvider;

  public RoomEntryViewModel_Factory(Provider<RoomEntryManager> roomEntryManagerProvider) {
    this.roomEntryManagerProvider = roomEntryManagerProvider;
  }

  @Override
  public RoomEntryViewModel get() {
    return newInstance(roomEntryManagerProvider.get());
  }

  /**
   * Static entry point that skips the Provider, for callers that already hold a RoomEntryManager.
   */
  public static RoomEntryViewModel newInstance(RoomEntryManager roomEntryManager) {
    return new RoomEntryViewModel(roomEntryManager);
  }
}
