/*
 * Wraps a StreamRepository in a new StreamRoomService each time get() runs. newInstance() does the
 * construction, and get() only adds the lookup from the provider. The single dependency carries no
 * qualifier, which matches the empty QualifierMetadata.
 */
package com.dratera.biubiuclubchat.data.source.room;

import app.rtc.StreamRoomService;

import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class RoomRemoteSourceImpl_Factory implements Factory<StreamRoomService> {

  private Provider roomRepositoryProvider;

  public RoomRemoteSourceImpl_Factory(Provider<StreamRepository> roomRepositoryProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public StreamRoomService get() {

    // A provider bound to anything but a StreamRepository throws ClassCastException at this cast.
    return newInstance((StreamRepository) roomRepositoryProvider.get());
  }

  public static StreamRoomService newInstance(StreamRepository
                                                roomRepository) {
    return new StreamRoomService(roomRepository);
  }
}
