/*
 * Creates FollowUserUseCase objects from two providers, one for UserWalletRepository and one for
 * StreamRoomController, and resolves both only when get() is called. create builds the factory
 * from providers, while newInstance builds the use case straight from already resolved values.
 */
package com.dratera.biubiuclubchat.domain.usecase.room;

import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.rtc.StreamRoomController;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FollowUserUseCase_Factory implements Factory<FollowUserUseCase> {
  private final Provider<UserWalletRepository> userRepositoryProvider;

  private final Provider<StreamRoomController> roomStoreProvider;

  public FollowUserUseCase_Factory(Provider<UserWalletRepository> userRepositoryProvider,
      Provider<StreamRoomController> roomStoreProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.roomStoreProvider = roomStoreProvider;
  }

  @Override
  public FollowUserUseCase get() {
    // Each call yields a new FollowUserUseCase, with the repository resolved before the
    // controller.
    return newInstance(userRepositoryProvider.get(), roomStoreProvider.get());
  }

  public static FollowUserUseCase_Factory create(
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<StreamRoomController> roomStoreProvider) {
    return new FollowUserUseCase_Factory(userRepositoryProvider, roomStoreProvider);
  }

  public static FollowUserUseCase newInstance(UserWalletRepository userRepository,
      StreamRoomController roomStore) {
    return new FollowUserUseCase(userRepository, roomStore);
  }
}
