/*
 * Assembles a StreamRoomRepository from three sources: a RemoteStreamSource, a MicLocalSource and
 * a RoomLocalSource. Each is held behind its own provider, and get() resolves all three in that
 * order before calling the constructor, producing a new repository on every call.
 */
package com.dratera.biubiuclubchat.data.repository;

import app.data.stream.StreamRoomRepository;

import app.rtc.MicLocalSource;
import app.rtc.RemoteStreamSource;
import app.rtc.RoomLocalSource;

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
public final class MicRepositoryImpl_Factory implements Factory<StreamRoomRepository> {
  private Provider<RemoteStreamSource> sourceProvider;

  // The field names differ from their types: config holds the MicLocalSource provider and state
  // holds the RoomLocalSource provider.
  private Provider<MicLocalSource> configProvider;

  private Provider<RoomLocalSource> stateProvider;

  public MicRepositoryImpl_Factory(Provider<RemoteStreamSource> sourceProvider,
      Provider<MicLocalSource> configProvider, Provider<RoomLocalSource> stateProvider) {
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.stateProvider = stateProvider;
  }

  public static MicRepositoryImpl_Factory create(Provider<RemoteStreamSource> sourceProvider,
      Provider<MicLocalSource> configProvider, Provider<RoomLocalSource> stateProvider) {
    return new MicRepositoryImpl_Factory(sourceProvider, configProvider, stateProvider);
  }

  @Override
  public StreamRoomRepository get() {
    // Java evaluates the arguments left to right, so if the source provider throws, the config and
    // state providers are never called.
    return newInstance(sourceProvider.get(), configProvider.get(), stateProvider.get());
  }

  public static StreamRoomRepository newInstance(RemoteStreamSource source, MicLocalSource config,
      RoomLocalSource state) {
    return new StreamRoomRepository(source, config, state);
  }
}
