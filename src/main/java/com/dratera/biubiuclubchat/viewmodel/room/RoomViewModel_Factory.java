/*
 * Builds RoomViewModel2 instances for Dagger from 38 injected providers, one for each constructor
 * argument. The providers are handed to the constructor or to create() and stored in fixed order.
 * Nothing is resolved until get() is called. At that point each provider is asked for its value,
 * and the 38 values are passed in the same order to newInstance, which calls the RoomViewModel2
 * constructor. newInstance can also be called directly with ready-made dependencies, without any
 * providers.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.analytics.AnalyticsManager;
import app.analytics.GameAnalytics;
import app.rtc.RtcEventRouter;
import app.rtc.StreamRoomController;
import androidx.lifecycle.SavedStateHandle;
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.FollowUserUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.RoomCloseUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.TakeMicUseCase;
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleMicUseCase;
import com.dratera.biubiuclubchat.manager.BroadcastManager;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.InviteManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.LikeMaterialManager;
import com.dratera.biubiuclubchat.manager.MusicPlayer;
import com.dratera.biubiuclubchat.manager.PkAssetsManager;
import com.dratera.biubiuclubchat.manager.PublicChatManager;
import com.dratera.biubiuclubchat.manager.QuickCommentManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.AwayBitmapRenderer;
import com.dratera.biubiuclubchat.manager.room.LiveIdValidator;
import com.dratera.biubiuclubchat.manager.room.PkConnectHandler;
import com.dratera.biubiuclubchat.manager.room.PkStateManager;
import com.dratera.biubiuclubchat.manager.room.RoomEventProcessor;
import com.dratera.biubiuclubchat.manager.room.RoomExitManager;
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager;
import com.dratera.biubiuclubchat.manager.room.RoomRtcEventHandler;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;
import com.dratera.biubiuclubchat.manager.room.RoomVideoCoordinator;
import com.dratera.biubiuclubchat.manager.room.RtcFacade;
import com.dratera.biubiuclubchat.manager.room.VideoViewManager;
import com.dratera.biubiuclubchat.repository.ImRepository;
import com.dratera.biubiuclubchat.repository.RedPacketRepository;
import com.dratera.biubiuclubchat.repository.RocketRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is given, and get() contains no caching, so every call to get() builds a new
 * RoomViewModel2.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomViewModel_Factory implements Factory<RoomViewModel2> {
  /**
   * These fields follow the constructor's parameter order. A new dependency needs a field here, a
   * matching parameter in this factory's constructor, create and newInstance, and a matching
   * argument in get().
   */
  private Provider<StreamRoomController> streamRoomControllerProvider;

  /**
   * Second provider; its value becomes the second constructor argument.
   */
  private Provider<RtcFacade> rtcFacadeProvider;

  /**
   * Third provider; it supplies the PublicChatManager argument.
   */
  private Provider<PublicChatManager> publicChatManagerProvider;

  /**
   * Fourth provider; its UiEventManager goes in fourth position.
   */
  private Provider<UiEventManager> uiEventManagerProvider;

  /**
   * Fifth provider; it supplies the StreamRepository argument.
   */
  private Provider<StreamRepository> streamRepositoryProvider;

  /**
   * Sixth provider; it supplies the RocketRepository argument.
   */
  private Provider<RocketRepository> rocketRepositoryProvider;

  /**
   * Seventh provider; it supplies the RoomEventProcessor argument.
   */
  private Provider<RoomEventProcessor> roomEventProcessorProvider;

  /**
   * Eighth provider; it supplies the RedPacketRepository argument.
   */
  private Provider<RedPacketRepository> redPacketRepositoryProvider;

  /**
   * Ninth provider; it supplies the RoomStateManager argument.
   */
  private Provider<RoomStateManager> roomStateManagerProvider;

  /**
   * Tenth provider; it supplies the PkAssetsManager argument.
   */
  private Provider<PkAssetsManager> pkAssetsManagerProvider;

  /**
   * Eleventh provider; it supplies the InviteManager argument.
   */
  private Provider<InviteManager> inviteManagerProvider;

  /**
   * Twelfth provider; it supplies the RoomSignalSender argument.
   */
  private Provider<RoomSignalSender> roomSignalSenderProvider;

  /**
   * Thirteenth provider; it supplies the MusicPlayer argument.
   */
  private Provider<MusicPlayer> musicPlayerProvider;

  /**
   * Fourteenth provider; it supplies the AnalyticsManager argument.
   */
  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Fifteenth provider; it supplies the GameAnalytics argument.
   */
  private Provider<GameAnalytics> gameAnalyticsProvider;

  /**
   * Sixteenth provider; it supplies the ImChatManager argument.
   */
  private Provider<ImChatManager> imChatManagerProvider;

  /**
   * Seventeenth provider; it supplies the ImRepository argument.
   */
  private Provider<ImRepository> imRepositoryProvider;

  /**
   * Eighteenth provider; it supplies the LogoutUseCase argument.
   */
  private Provider<LogoutUseCase> logoutUseCaseProvider;

  /**
   * Nineteenth provider; it supplies the KinesisLogger argument.
   */
  private Provider<KinesisLogger> kinesisLoggerProvider;

  /**
   * Twentieth provider; it supplies the BroadcastManager argument.
   */
  private Provider<BroadcastManager> broadcastManagerProvider;

  /**
   * Twenty-first provider; it supplies the LikeMaterialManager argument.
   */
  private Provider<LikeMaterialManager> likeMaterialManagerProvider;

  /**
   * Twenty-second provider; it supplies the TakeMicUseCase argument.
   */
  private Provider<TakeMicUseCase> takeMicUseCaseProvider;

  /**
   * Twenty-third provider; it supplies the ToggleMicUseCase argument.
   */
  private Provider<ToggleMicUseCase> toggleMicUseCaseProvider;

  /**
   * Twenty-fourth provider; it supplies the FollowUserUseCase argument.
   */
  private Provider<FollowUserUseCase> followUserUseCaseProvider;

  /**
   * Twenty-fifth provider; it supplies the QuitRoomUseCase argument.
   */
  private Provider<QuitRoomUseCase> quitRoomUseCaseProvider;

  /**
   * Twenty-sixth provider; it supplies the RoomCloseUseCase argument.
   */
  private Provider<RoomCloseUseCase> roomCloseUseCaseProvider;

  /**
   * Twenty-seventh provider; it supplies the RtcEventRouter argument.
   */
  private Provider<RtcEventRouter> rtcEventRouterProvider;

  /**
   * Twenty-eighth provider; it supplies the PkStateManager argument.
   */
  private Provider<PkStateManager> pkStateManagerProvider;

  /**
   * Twenty-ninth provider; it supplies the PkConnectHandler argument.
   */
  private Provider<PkConnectHandler> pkConnectHandlerProvider;

  /**
   * Thirtieth provider; it supplies the RoomIdleManager argument.
   */
  private Provider<RoomIdleManager> roomIdleManagerProvider;

  /**
   * Thirty-first provider; it supplies the QuickCommentManager argument.
   */
  private Provider<QuickCommentManager> quickCommentManagerProvider;

  /**
   * Thirty-second provider; it supplies the VideoViewManager argument.
   */
  private Provider<VideoViewManager> videoViewManagerProvider;

  /**
   * Thirty-third provider; it supplies the RoomRtcEventHandler argument.
   */
  private Provider<RoomRtcEventHandler> roomRtcEventHandlerProvider;

  /**
   * Thirty-fourth provider; it supplies the RoomExitManager argument.
   */
  private Provider<RoomExitManager> roomExitManagerProvider;

  /**
   * Thirty-fifth provider; it supplies the RoomVideoCoordinator argument.
   */
  private Provider<RoomVideoCoordinator> roomVideoCoordinatorProvider;

  /**
   * Thirty-sixth provider; it supplies the LiveIdValidator argument.
   */
  private Provider<LiveIdValidator> liveIdValidatorProvider;

  /**
   * Thirty-seventh provider; it supplies the AwayBitmapRenderer argument.
   */
  private Provider<AwayBitmapRenderer> awayBitmapRendererProvider;

  /**
   * Thirty-eighth and last provider; its SavedStateHandle is the final argument to newInstance and
   * to the view-model constructor.
   */
  private Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependencies. Each of the 38 provider types is different, so if two parameters are swapped at
   * a call site, the code will not compile.
   */
  public RoomViewModel_Factory(Provider<StreamRoomController> streamRoomControllerProvider,
      Provider<RtcFacade> rtcFacadeProvider, Provider<PublicChatManager> publicChatManagerProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RocketRepository> rocketRepositoryProvider,
      Provider<RoomEventProcessor> roomEventProcessorProvider,
      Provider<RedPacketRepository> redPacketRepositoryProvider,
      Provider<RoomStateManager> roomStateManagerProvider,
      Provider<PkAssetsManager> pkAssetsManagerProvider,
      Provider<InviteManager> inviteManagerProvider,
      Provider<RoomSignalSender> roomSignalSenderProvider,
      Provider<MusicPlayer> musicPlayerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GameAnalytics> gameAnalyticsProvider, Provider<ImChatManager> imChatManagerProvider,
      Provider<ImRepository> imRepositoryProvider, Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<KinesisLogger> kinesisLoggerProvider,
      Provider<BroadcastManager> broadcastManagerProvider,
      Provider<LikeMaterialManager> likeMaterialManagerProvider,
      Provider<TakeMicUseCase> takeMicUseCaseProvider,
      Provider<ToggleMicUseCase> toggleMicUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider,
      Provider<RoomCloseUseCase> roomCloseUseCaseProvider,
      Provider<RtcEventRouter> rtcEventRouterProvider,
      Provider<PkStateManager> pkStateManagerProvider,
      Provider<PkConnectHandler> pkConnectHandlerProvider,
      Provider<RoomIdleManager> roomIdleManagerProvider,
      Provider<QuickCommentManager> quickCommentManagerProvider,
      Provider<VideoViewManager> videoViewManagerProvider,
      Provider<RoomRtcEventHandler> roomRtcEventHandlerProvider,
      Provider<RoomExitManager> roomExitManagerProvider,
      Provider<RoomVideoCoordinator> roomVideoCoordinatorProvider,
      Provider<LiveIdValidator> liveIdValidatorProvider,
      Provider<AwayBitmapRenderer> awayBitmapRendererProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Each assignment copies the provider reference only. The constructor is the only place where
    // the shown code writes these fields.
    this.streamRoomControllerProvider = streamRoomControllerProvider;
    this.rtcFacadeProvider = rtcFacadeProvider;
    this.publicChatManagerProvider = publicChatManagerProvider;
    this.uiEventManagerProvider = uiEventManagerProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.rocketRepositoryProvider = rocketRepositoryProvider;
    this.roomEventProcessorProvider = roomEventProcessorProvider;
    this.redPacketRepositoryProvider = redPacketRepositoryProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.pkAssetsManagerProvider = pkAssetsManagerProvider;
    this.inviteManagerProvider = inviteManagerProvider;
    this.roomSignalSenderProvider = roomSignalSenderProvider;
    this.musicPlayerProvider = musicPlayerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.gameAnalyticsProvider = gameAnalyticsProvider;
    this.imChatManagerProvider = imChatManagerProvider;
    this.imRepositoryProvider = imRepositoryProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.kinesisLoggerProvider = kinesisLoggerProvider;
    this.broadcastManagerProvider = broadcastManagerProvider;
    this.likeMaterialManagerProvider = likeMaterialManagerProvider;
    this.takeMicUseCaseProvider = takeMicUseCaseProvider;
    this.toggleMicUseCaseProvider = toggleMicUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.quitRoomUseCaseProvider = quitRoomUseCaseProvider;
    this.roomCloseUseCaseProvider = roomCloseUseCaseProvider;
    this.rtcEventRouterProvider = rtcEventRouterProvider;
    this.pkStateManagerProvider = pkStateManagerProvider;
    this.pkConnectHandlerProvider = pkConnectHandlerProvider;
    this.roomIdleManagerProvider = roomIdleManagerProvider;
    this.quickCommentManagerProvider = quickCommentManagerProvider;
    this.videoViewManagerProvider = videoViewManagerProvider;
    this.roomRtcEventHandlerProvider = roomRtcEventHandlerProvider;
    this.roomExitManagerProvider = roomExitManagerProvider;
    this.roomVideoCoordinatorProvider = roomVideoCoordinatorProvider;
    this.liveIdValidatorProvider = liveIdValidatorProvider;
    this.awayBitmapRendererProvider = awayBitmapRendererProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Static entry point that passes its arguments straight to the constructor in the same order,
   * and does nothing else.
   */
  public static RoomViewModel_Factory create(
      Provider<StreamRoomController> streamRoomControllerProvider,
      Provider<RtcFacade> rtcFacadeProvider, Provider<PublicChatManager> publicChatManagerProvider,
      Provider<UiEventManager> uiEventManagerProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<RocketRepository> rocketRepositoryProvider,
      Provider<RoomEventProcessor> roomEventProcessorProvider,
      Provider<RedPacketRepository> redPacketRepositoryProvider,
      Provider<RoomStateManager> roomStateManagerProvider,
      Provider<PkAssetsManager> pkAssetsManagerProvider,
      Provider<InviteManager> inviteManagerProvider,
      Provider<RoomSignalSender> roomSignalSenderProvider,
      Provider<MusicPlayer> musicPlayerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GameAnalytics> gameAnalyticsProvider, Provider<ImChatManager> imChatManagerProvider,
      Provider<ImRepository> imRepositoryProvider, Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<KinesisLogger> kinesisLoggerProvider,
      Provider<BroadcastManager> broadcastManagerProvider,
      Provider<LikeMaterialManager> likeMaterialManagerProvider,
      Provider<TakeMicUseCase> takeMicUseCaseProvider,
      Provider<ToggleMicUseCase> toggleMicUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<QuitRoomUseCase> quitRoomUseCaseProvider,
      Provider<RoomCloseUseCase> roomCloseUseCaseProvider,
      Provider<RtcEventRouter> rtcEventRouterProvider,
      Provider<PkStateManager> pkStateManagerProvider,
      Provider<PkConnectHandler> pkConnectHandlerProvider,
      Provider<RoomIdleManager> roomIdleManagerProvider,
      Provider<QuickCommentManager> quickCommentManagerProvider,
      Provider<VideoViewManager> videoViewManagerProvider,
      Provider<RoomRtcEventHandler> roomRtcEventHandlerProvider,
      Provider<RoomExitManager> roomExitManagerProvider,
      Provider<RoomVideoCoordinator> roomVideoCoordinatorProvider,
      Provider<LiveIdValidator> liveIdValidatorProvider,
      Provider<AwayBitmapRenderer> awayBitmapRendererProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // The order of the arguments must follow the parameter list exactly, from streamRoomController
    // first to savedStateHandle thirty-eighth.
    return new RoomViewModel_Factory(streamRoomControllerProvider, rtcFacadeProvider, publicChatManagerProvider, uiEventManagerProvider, streamRepositoryProvider, rocketRepositoryProvider, roomEventProcessorProvider, redPacketRepositoryProvider, roomStateManagerProvider, pkAssetsManagerProvider, inviteManagerProvider, roomSignalSenderProvider, musicPlayerProvider, analyticsManagerProvider, gameAnalyticsProvider, imChatManagerProvider, imRepositoryProvider, logoutUseCaseProvider, kinesisLoggerProvider, broadcastManagerProvider, likeMaterialManagerProvider, takeMicUseCaseProvider, toggleMicUseCaseProvider, followUserUseCaseProvider, quitRoomUseCaseProvider, roomCloseUseCaseProvider, rtcEventRouterProvider, pkStateManagerProvider, pkConnectHandlerProvider, roomIdleManagerProvider, quickCommentManagerProvider, videoViewManagerProvider, roomRtcEventHandlerProvider, roomExitManagerProvider, roomVideoCoordinatorProvider, liveIdValidatorProvider, awayBitmapRendererProvider, savedStateHandleProvider);
  }

  /**
   * Called by Dagger each time a RoomViewModel2 is needed, and it returns a new object each time.
   */
  @Override
  public RoomViewModel2 get() {
    // Java evaluates the arguments from left to right, so the providers are asked for their values
    // in field order. If one throws, the later providers are never called and no view model is
    // built. Values, including any null a provider returns, are passed on unchecked.
    return newInstance(streamRoomControllerProvider.get(), rtcFacadeProvider.get(), publicChatManagerProvider.get(), uiEventManagerProvider.get(), streamRepositoryProvider.get(), rocketRepositoryProvider.get(), roomEventProcessorProvider.get(), redPacketRepositoryProvider.get(), roomStateManagerProvider.get(), pkAssetsManagerProvider.get(), inviteManagerProvider.get(), roomSignalSenderProvider.get(), musicPlayerProvider.get(), analyticsManagerProvider.get(), gameAnalyticsProvider.get(), imChatManagerProvider.get(), imRepositoryProvider.get(), logoutUseCaseProvider.get(), kinesisLoggerProvider.get(), broadcastManagerProvider.get(), likeMaterialManagerProvider.get(), takeMicUseCaseProvider.get(), toggleMicUseCaseProvider.get(), followUserUseCaseProvider.get(), quitRoomUseCaseProvider.get(), roomCloseUseCaseProvider.get(), rtcEventRouterProvider.get(), pkStateManagerProvider.get(), pkConnectHandlerProvider.get(), roomIdleManagerProvider.get(), quickCommentManagerProvider.get(), videoViewManagerProvider.get(), roomRtcEventHandlerProvider.get(), roomExitManagerProvider.get(), roomVideoCoordinatorProvider.get(), liveIdValidatorProvider.get(), awayBitmapRendererProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Gives direct construction with concrete dependencies and no providers. get() sends every call
   * through this method, so any change to the RoomViewModel2 constructor only has to be mirrored
   * here and in the lists above.
   */
  public static RoomViewModel2 newInstance(StreamRoomController streamRoomController,
      RtcFacade rtcFacade, PublicChatManager publicChatManager, UiEventManager uiEventManager,
      StreamRepository streamRepository, RocketRepository rocketRepository,
      RoomEventProcessor roomEventProcessor, RedPacketRepository redPacketRepository,
      RoomStateManager roomStateManager, PkAssetsManager pkAssetsManager,
      InviteManager inviteManager, RoomSignalSender roomSignalSender, MusicPlayer musicPlayer,
      AnalyticsManager analyticsManager, GameAnalytics gameAnalytics, ImChatManager imChatManager,
      ImRepository imRepository, LogoutUseCase logoutUseCase, KinesisLogger kinesisLogger,
      BroadcastManager broadcastManager, LikeMaterialManager likeMaterialManager,
      TakeMicUseCase takeMicUseCase, ToggleMicUseCase toggleMicUseCase,
      FollowUserUseCase followUserUseCase, QuitRoomUseCase quitRoomUseCase,
      RoomCloseUseCase roomCloseUseCase, RtcEventRouter rtcEventRouter,
      PkStateManager pkStateManager, PkConnectHandler pkConnectHandler,
      RoomIdleManager roomIdleManager, QuickCommentManager quickCommentManager,
      VideoViewManager videoViewManager, RoomRtcEventHandler roomRtcEventHandler,
      RoomExitManager roomExitManager, RoomVideoCoordinator roomVideoCoordinator,
      LiveIdValidator liveIdValidator, AwayBitmapRenderer awayBitmapRenderer,
      SavedStateHandle savedStateHandle) {
    // Arguments go to the RoomViewModel2 constructor in the same order as the parameters. No
    // validation or defaulting is done here.
    return new RoomViewModel2(streamRoomController, rtcFacade, publicChatManager, uiEventManager, streamRepository, rocketRepository, roomEventProcessor, redPacketRepository, roomStateManager, pkAssetsManager, inviteManager, roomSignalSender, musicPlayer, analyticsManager, gameAnalytics, imChatManager, imRepository, logoutUseCase, kinesisLogger, broadcastManager, likeMaterialManager, takeMicUseCase, toggleMicUseCase, followUserUseCase, quitRoomUseCase, roomCloseUseCase, rtcEventRouter, pkStateManager, pkConnectHandler, roomIdleManager, quickCommentManager, videoViewManager, roomRtcEventHandler, roomExitManager, roomVideoCoordinator, liveIdValidator, awayBitmapRenderer, savedStateHandle);
  }
}
