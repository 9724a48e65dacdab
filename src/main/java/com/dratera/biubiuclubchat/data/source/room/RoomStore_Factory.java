/*
 * Assembles a StreamRoomController from four dependencies: a RoomStateManager, a RoomEventBus, a
 * StreamRepository and an IO-qualified CoroutineScope. get() pulls one value from each provider
 * and passes them by position to newInstance(), which calls the controller's constructor. No
 * instance is kept, so repeated calls create separate controllers.
 */
package com.dratera.biubiuclubchat.data.source.room;

import app.rtc.StreamRoomController;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.manager.room.RoomEventBus;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationIoScope")
@ScopeMetadata("javax.inject.Singleton")
public final class RoomStore_Factory implements Factory<StreamRoomController> {

  private Provider roomManagerProvider;

  /**
   * This provider supplies the RoomEventBus, and its value becomes the controller's second
   * constructor argument.
   */
  private Provider roomStateManagerProvider;

  private Provider roomRepositoryProvider;

  private Provider ioScopeProvider;

  public RoomStore_Factory(Provider<RoomStateManager> roomManagerProvider,
      Provider<RoomEventBus> roomStateManagerProvider,
      Provider<StreamRepository> roomRepositoryProvider,
      Provider<CoroutineScope> ioScopeProvider) {
    this.roomManagerProvider = roomManagerProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.ioScopeProvider = ioScopeProvider;
  }

  @Override
  public StreamRoomController get() {

    // The argument order must match newInstance(): state manager, event bus, repository, scope.
    // The raw fields accept any provider, so a provider in the wrong slot only fails here, at its
    // cast.
    return newInstance((RoomStateManager) roomManagerProvider.get(),
        (RoomEventBus) roomStateManagerProvider.get(),
        (StreamRepository) roomRepositoryProvider.get(),
        (CoroutineScope) ioScopeProvider.get());
  }

  public static StreamRoomController newInstance(RoomStateManager roomManager,
      RoomEventBus roomStateManager, StreamRepository roomRepository, CoroutineScope ioScope) {
    return new StreamRoomController(roomManager, roomStateManager, roomRepository, ioScope);
  }
}
