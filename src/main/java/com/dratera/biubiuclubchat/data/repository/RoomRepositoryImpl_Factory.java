/*
 * Builds a RoomRepositoryImpl from a RemoteStreamSource, a RoomLocalSource and a RoomStateMachine,
 * constructing a new repository on each get(). RoomRepositoryImpl needs no import because it
 * resolves from this same package.
 */
package com.dratera.biubiuclubchat.data.repository;


import app.rtc.RemoteStreamSource;
import app.rtc.RoomLocalSource;

import com.dratera.biubiuclubchat.manager.room.RoomStateMachine;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomRepositoryImpl_Factory implements Factory<RoomRepositoryImpl> {
  private Provider<RemoteStreamSource> sourceProvider;

  private Provider<RoomLocalSource> stateProvider;

  // Named roomManager although it supplies a RoomStateMachine; the name carries through to
  // newInstance() and the constructor call.
  private Provider<RoomStateMachine> roomManagerProvider;

  public RoomRepositoryImpl_Factory(Provider<RemoteStreamSource> sourceProvider,
      Provider<RoomLocalSource> stateProvider, Provider<RoomStateMachine> roomManagerProvider) {
    this.sourceProvider = sourceProvider;
    this.stateProvider = stateProvider;
    this.roomManagerProvider = roomManagerProvider;
  }

  public static RoomRepositoryImpl_Factory create(Provider<RemoteStreamSource> sourceProvider,
      Provider<RoomLocalSource> stateProvider, Provider<RoomStateMachine> roomManagerProvider) {
    return new RoomRepositoryImpl_Factory(sourceProvider, stateProvider, roomManagerProvider);
  }

  @Override
  public RoomRepositoryImpl get() {
    // The three providers are called left to right, source before state before roomManager, and a
    // failure in any one stops the rest.
    return newInstance(sourceProvider.get(), stateProvider.get(), roomManagerProvider.get());
  }

  // Parameter order matches the RoomRepositoryImpl constructor, which receives the values
  // unchanged.
  public static RoomRepositoryImpl newInstance(RemoteStreamSource source, RoomLocalSource state,
      RoomStateMachine roomManager) {
    return new RoomRepositoryImpl(source, state, roomManager);
  }
}
