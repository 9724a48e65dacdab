/*
 * Builds MicMenuViewModel for Dagger from twelve providers. The constructor stores them, get()
 * resolves each one, and newInstance passes the results to the view-model constructor in the same
 * positional order. Apart from the providers themselves, nothing is kept between calls, so each
 * get() returns a new view model. Field and parameter names do not line up with their types; for
 * example, userSessionProvider supplies a StreamRoomController. The type, not the name, decides
 * which binding is injected.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.analytics.AnalyticsManager;
import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.domain.usecase.room.KickMicUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.LeaveMicUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleMicUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleOthersMicUseCase;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;
import com.dratera.biubiuclubchat.manager.room.RtcFacade;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MicMenuViewModel_Factory implements Factory<MicMenuViewModel> {
  /**
   * One final provider per constructor argument of MicMenuViewModel, kept in the order the view
   * model takes them and set once.
   */
  private final Provider<StreamRoomController> userSessionProvider;

  private final Provider<RtcFacade> roomManagerProvider;

  private final Provider<UserWalletRepository> roomRepositoryProvider;

  private final Provider<RoomSignalSender> roomSessionManagerProvider;

  private final Provider<MicMenuPermissionMapper> chatStateProvider;

  private final Provider<UiEventManager> accountManagerProvider;

  private final Provider<AnalyticsManager> dispatchersProvider;

  private final Provider<RoomIdleManager> seatManagerProvider;

  private final Provider<LeaveMicUseCase> joinRoomUseCaseProvider;

  private final Provider<ToggleMicUseCase> inviteUserUseCaseProvider;

  private final Provider<KickMicUseCase> seatRequestUseCaseProvider;

  private final Provider<ToggleOthersMicUseCase> leaveRoomUseCaseProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created until get()
   * runs.
   */
  public MicMenuViewModel_Factory(Provider<StreamRoomController> userSessionProvider,
      Provider<RtcFacade> roomManagerProvider,
      Provider<UserWalletRepository> roomRepositoryProvider,
      Provider<RoomSignalSender> roomSessionManagerProvider,
      Provider<MicMenuPermissionMapper> chatStateProvider,
      Provider<UiEventManager> accountManagerProvider, Provider<AnalyticsManager> dispatchersProvider,
      Provider<RoomIdleManager> seatManagerProvider, Provider<LeaveMicUseCase> joinRoomUseCaseProvider,
      Provider<ToggleMicUseCase> inviteUserUseCaseProvider,
      Provider<KickMicUseCase> seatRequestUseCaseProvider,
      Provider<ToggleOthersMicUseCase> leaveRoomUseCaseProvider) {
    this.userSessionProvider = userSessionProvider;
    this.roomManagerProvider = roomManagerProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.roomSessionManagerProvider = roomSessionManagerProvider;
    this.chatStateProvider = chatStateProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.seatManagerProvider = seatManagerProvider;
    this.joinRoomUseCaseProvider = joinRoomUseCaseProvider;
    this.inviteUserUseCaseProvider = inviteUserUseCaseProvider;
    this.seatRequestUseCaseProvider = seatRequestUseCaseProvider;
    this.leaveRoomUseCaseProvider = leaveRoomUseCaseProvider;
  }

  @Override
  public MicMenuViewModel get() {
    return newInstance(userSessionProvider.get(), roomManagerProvider.get(), roomRepositoryProvider.get(), roomSessionManagerProvider.get(), chatStateProvider.get(), accountManagerProvider.get(), dispatchersProvider.get(), seatManagerProvider.get(), joinRoomUseCaseProvider.get(), inviteUserUseCaseProvider.get(), seatRequestUseCaseProvider.get(), leaveRoomUseCaseProvider.get());
  }

  /**
   * Builds the view model from ready instances without going through providers. The argument order
   * must stay in step with the MicMenuViewModel constructor, since only position links each value
   * to its parameter.
   */
  public static MicMenuViewModel newInstance(StreamRoomController userSession,
      RtcFacade roomManager, UserWalletRepository roomRepository, RoomSignalSender roomSessionManager,
      MicMenuPermissionMapper chatState, UiEventManager accountManager,
      AnalyticsManager dispatchers, RoomIdleManager seatManager, LeaveMicUseCase joinRoomUseCase,
      ToggleMicUseCase inviteUserUseCase, KickMicUseCase seatRequestUseCase,
      ToggleOthersMicUseCase leaveRoomUseCase) {
    return new MicMenuViewModel(userSession, roomManager, roomRepository, roomSessionManager, chatState, accountManager, dispatchers, seatManager, joinRoomUseCase, inviteUserUseCase, seatRequestUseCase, leaveRoomUseCase);
  }
}
