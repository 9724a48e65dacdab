package com.dratera.biubiuclubchat.data.source.room;

import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.room.RoomGroupManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds the RoomGroupManager (the ImDataSource) around an ImChatManager. Every get() creates a new instance because
 * this factory caches nothing.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ImDataSourceImpl_Factory implements Factory<RoomGroupManager> {

  private Provider imRoomManagerProvider;

  public ImDataSourceImpl_Factory(Provider<ImChatManager> imRoomManagerProvider) {
    this.imRoomManagerProvider = imRoomManagerProvider;
  }

  public static ImDataSourceImpl_Factory create(Provider<ImChatManager> imRoomManagerProvider) {
    return new ImDataSourceImpl_Factory(imRoomManagerProvider);
  }

  @Override
  public RoomGroupManager get() {

    // The raw Provider returns Object, so a binding that is not an ImChatManager throws
    // ClassCastException here.
    return newInstance((ImChatManager) imRoomManagerProvider.get());
  }

  public static RoomGroupManager newInstance(ImChatManager
                                               imRoomManager) {
    return new RoomGroupManager(imRoomManager);
  }
}
