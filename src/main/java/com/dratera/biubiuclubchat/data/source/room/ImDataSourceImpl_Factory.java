package com.dratera.biubiuclubchat.data.source.room;

import app.rtc.ImDataSourceImpl;

import com.dratera.biubiuclubchat.manager.room.RoomGroupManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds ImDataSourceImpl around a RoomGroupManager. Every get() creates a new instance because
 * this factory caches nothing.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ImDataSourceImpl_Factory implements Factory<ImDataSourceImpl> {

  private Provider imRoomManagerProvider;

  @Override
  public ImDataSourceImpl get() {

    // The raw Provider returns Object, so a binding that is not a RoomGroupManager throws
    // ClassCastException here.
    return newInstance((RoomGroupManager) imRoomManagerProvider.get());
  }

  public static ImDataSourceImpl newInstance(RoomGroupManager
                                               imRoomManager) {
    return new ImDataSourceImpl(imRoomManager);
  }
}
