/*
 * Supplies MicController objects for Dagger: get() resolves a RoomIdleManager and the take, leave
 * and toggle mic use cases from their providers and passes them, in that order, to the
 * MicController constructor. No instance is cached here, so each get() builds a new controller
 * even though the scope metadata names javax.inject.Singleton. The empty qualifier metadata means
 * none of the four dependencies is qualified.
 */
package com.dratera.biubiuclubchat.manager.room;

import com.dratera.biubiuclubchat.domain.usecase.room.LeaveMicUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.TakeMicUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleMicUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MicOperationManager_Factory implements Factory<MicController> {
  /**
   * The four providers are final and fixed at construction, and each is resolved only when get()
   * runs.
   */
  private final Provider<RoomIdleManager> rtcIdleManagerProvider;

  private final Provider<TakeMicUseCase> takeMicUseCaseProvider;

  private final Provider<LeaveMicUseCase> leaveMicUseCaseProvider;

  private final Provider<ToggleMicUseCase> toggleMicUseCaseProvider;

  public MicOperationManager_Factory(Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<TakeMicUseCase> takeMicUseCaseProvider,
      Provider<LeaveMicUseCase> leaveMicUseCaseProvider,
      Provider<ToggleMicUseCase> toggleMicUseCaseProvider) {
    this.rtcIdleManagerProvider = rtcIdleManagerProvider;
    this.takeMicUseCaseProvider = takeMicUseCaseProvider;
    this.leaveMicUseCaseProvider = leaveMicUseCaseProvider;
    this.toggleMicUseCaseProvider = toggleMicUseCaseProvider;
  }

  @Override
  public MicController get() {
    // If any provider throws, the exception leaves get() and no controller is built.
    return newInstance(rtcIdleManagerProvider.get(), takeMicUseCaseProvider.get(), leaveMicUseCaseProvider.get(), toggleMicUseCaseProvider.get());
  }

  public static MicOperationManager_Factory create(
      Provider<RoomIdleManager> rtcIdleManagerProvider,
      Provider<TakeMicUseCase> takeMicUseCaseProvider,
      Provider<LeaveMicUseCase> leaveMicUseCaseProvider,
      Provider<ToggleMicUseCase> toggleMicUseCaseProvider) {
    return new MicOperationManager_Factory(rtcIdleManagerProvider, takeMicUseCaseProvider, leaveMicUseCaseProvider, toggleMicUseCaseProvider);
  }

  /**
   * Lets callers construct a MicController from use cases they have already resolved, bypassing
   * the providers.
   */
  public static MicController newInstance(RoomIdleManager rtcIdleManager,
      TakeMicUseCase takeMicUseCase, LeaveMicUseCase leaveMicUseCase,
      ToggleMicUseCase toggleMicUseCase) {
    return new MicController(rtcIdleManager, takeMicUseCase, leaveMicUseCase, toggleMicUseCase);
  }
}
