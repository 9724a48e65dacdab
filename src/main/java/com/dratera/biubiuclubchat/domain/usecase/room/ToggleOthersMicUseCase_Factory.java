/*
 * Produces ToggleOthersMicUseCase objects from providers for a RoomStreamRepository and a
 * StreamRepository, the same pair KickMicUseCase_Factory takes. Both providers are resolved only
 * in get(). create builds the factory from providers, and newInstance builds the use case from
 * resolved values.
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
public final class ToggleOthersMicUseCase_Factory implements Factory<ToggleOthersMicUseCase> {
  private final Provider<RoomStreamRepository> micRepositoryProvider;

  private final Provider<StreamRepository> roomRepositoryProvider;

  public ToggleOthersMicUseCase_Factory(Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider) {
    this.micRepositoryProvider = micRepositoryProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  @Override
  public ToggleOthersMicUseCase get() {
    // Each call resolves the mic repository first, then the room repository, and builds a new
    // ToggleOthersMicUseCase.
    return newInstance(micRepositoryProvider.get(), roomRepositoryProvider.get());
  }

  public static ToggleOthersMicUseCase_Factory create(
      Provider<RoomStreamRepository> micRepositoryProvider,
      Provider<StreamRepository> roomRepositoryProvider) {
    return new ToggleOthersMicUseCase_Factory(micRepositoryProvider, roomRepositoryProvider);
  }

  public static ToggleOthersMicUseCase newInstance(RoomStreamRepository micRepository,
      StreamRepository roomRepository) {
    return new ToggleOthersMicUseCase(micRepository, roomRepository);
  }
}
