/*
 * Dagger factory that produces a RoomMicViewModel from seven dependencies. The constructor stores
 * a Provider for each one. get() asks each Provider for a value in field order and passes the
 * values to newInstance, which forwards them to the RoomMicViewModel constructor. The factory
 * keeps no other state, so each get() builds a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.InviteManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;
import com.dratera.biubiuclubchat.repository.StreamRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomLinkViewModel_Factory implements Factory<RoomMicViewModel> {
  private final Provider<StreamRoomController> chatSessionProvider;

  private final Provider<StreamRepository> chatRepositoryProvider;

  /**
   * This field is typed UserWalletRepository although it is named messageRepositoryProvider.
   * By-type injection means the type, not the name, decides what is supplied.
   */
  private final Provider<UserWalletRepository> messageRepositoryProvider;

  private final Provider<ImChatManager> linkManagerProvider;

  private final Provider<RoomSignalSender> roomStateManagerProvider;

  private final Provider<InviteManager> deepLinkManagerProvider;

  private final Provider<UiEventManager> userManagerProvider;

  public RoomLinkViewModel_Factory(Provider<StreamRoomController> chatSessionProvider,
      Provider<StreamRepository> chatRepositoryProvider,
      Provider<UserWalletRepository> messageRepositoryProvider,
      Provider<ImChatManager> linkManagerProvider,
      Provider<RoomSignalSender> roomStateManagerProvider,
      Provider<InviteManager> deepLinkManagerProvider,
      Provider<UiEventManager> userManagerProvider) {
    this.chatSessionProvider = chatSessionProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.linkManagerProvider = linkManagerProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public RoomMicViewModel get() {
    // If any Provider throws, the ones after it in the argument list are not called and no view
    // model is created.
    return newInstance(chatSessionProvider.get(), chatRepositoryProvider.get(), messageRepositoryProvider.get(), linkManagerProvider.get(), roomStateManagerProvider.get(), deepLinkManagerProvider.get(), userManagerProvider.get());
  }

  public static RoomMicViewModel newInstance(StreamRoomController chatSession,
      StreamRepository chatRepository, UserWalletRepository messageRepository,
      ImChatManager linkManager, RoomSignalSender roomStateManager, InviteManager deepLinkManager,
      UiEventManager userManager) {
    // Each parameter has a distinct type, so reordering the arguments here fails to compile.
    return new RoomMicViewModel(chatSession, chatRepository, messageRepository, linkManager, roomStateManager, deepLinkManager, userManager);
  }
}
