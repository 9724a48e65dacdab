/*
 * Dagger factory that creates a RoomMicGifViewModel from five dependencies: a wallet repository,
 * the stream room controller, a signal sender, an upload manager and a UI event manager. The
 * constructor stores their Providers, get() resolves them in that order, and newInstance passes
 * them to the view model constructor, giving a new instance per call.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomMicGifViewModel_Factory implements Factory<RoomMicGifViewModel> {
  private final Provider<UserWalletRepository> messageRepositoryProvider;

  private final Provider<StreamRoomController> chatSessionProvider;

  private final Provider<RoomSignalSender> roomStateManagerProvider;

  private final Provider<UploadManager> giftManagerProvider;

  private final Provider<UiEventManager> userManagerProvider;

  public RoomMicGifViewModel_Factory(Provider<UserWalletRepository> messageRepositoryProvider,
      Provider<StreamRoomController> chatSessionProvider,
      Provider<RoomSignalSender> roomStateManagerProvider,
      Provider<UploadManager> giftManagerProvider,
      Provider<UiEventManager> userManagerProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.chatSessionProvider = chatSessionProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public RoomMicGifViewModel get() {
    // Resolution happens only here, so a Provider that throws stops creation before the view model
    // is constructed.
    return newInstance(messageRepositoryProvider.get(), chatSessionProvider.get(), roomStateManagerProvider.get(), giftManagerProvider.get(), userManagerProvider.get());
  }

  public static RoomMicGifViewModel newInstance(UserWalletRepository messageRepository,
      StreamRoomController chatSession, RoomSignalSender roomStateManager,
      UploadManager giftManager, UiEventManager userManager) {
    // The parameter types are all distinct, so a reordered argument list fails to compile.
    return new RoomMicGifViewModel(messageRepository, chatSession, roomStateManager, giftManager, userManager);
  }
}
