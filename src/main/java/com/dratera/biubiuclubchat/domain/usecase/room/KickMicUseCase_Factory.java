/*
 * Produces KickMicUseCase objects by holding providers for a RoomStreamRepository and a
 * StreamRepository and resolving them in get(). The two types are distinct, so their positions in
 * newInstance cannot be swapped without a compile error.
 */
package com.dratera.biubiuclubchat.domain.usecase.room;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import stream.api.StreamRepository;
import stream.api.RoomStreamRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KickMicUseCase_Factory implements Factory<KickMicUseCase> {
  private final Provider<RoomStreamRepository> micRepositoryProvider;

  private final Provider<StreamRepository> roomRepositoryProvider;

  public KickMicUseCase_Factory(Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider) {
    this.micRepositoryProvider = micRepositoryProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public KickMicUseCase get() {
    // Nothing is cached: every call resolves both providers again and builds another
    // KickMicUseCase.
    return newInstance(micRepositoryProvider.get(), roomRepositoryProvider.get());
  }

  public static KickMicUseCase_Factory create(Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider) {
    return new KickMicUseCase_Factory(micRepositoryProvider, roomRepositoryProvider);
  }

  public static KickMicUseCase newInstance(RoomStreamRepository micRepository,
      StreamRepository roomRepository) {
    return new KickMicUseCase(micRepository, roomRepository);
  }
}
