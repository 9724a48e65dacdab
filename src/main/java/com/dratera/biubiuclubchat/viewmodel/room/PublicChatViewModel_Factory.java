/*
 * Builds PublicChatViewModel for Dagger from six providers. get() resolves them all, and
 * newInstance passes the results to the constructor in field order. micManagerProvider,
 * chatEventManagerProvider, notificationManagerProvider and preferenceManagerProvider supply a
 * PublicChatManager, RoomStateManager, InviteManager and UserInfoProvider; the types, not the
 * names, decide what is injected.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.InviteManager;
import com.dratera.biubiuclubchat.manager.PublicChatManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UserInfoProvider;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PublicChatViewModel_Factory implements Factory<PublicChatViewModel> {
  /**
   * Six final providers, one per constructor argument, kept in constructor order.
   */
  private final Provider<PublicChatManager> micManagerProvider;

  private final Provider<RoomSignalSender> roomSessionManagerProvider;

  private final Provider<RoomStateManager> chatEventManagerProvider;

  private final Provider<UiEventManager> accountManagerProvider;

  private final Provider<InviteManager> notificationManagerProvider;

  private final Provider<UserInfoProvider> preferenceManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until get() runs.
   */
  public PublicChatViewModel_Factory(Provider<PublicChatManager> micManagerProvider,
      Provider<RoomSignalSender> roomSessionManagerProvider,
      Provider<RoomStateManager> chatEventManagerProvider,
      Provider<UiEventManager> accountManagerProvider,
      Provider<InviteManager> notificationManagerProvider,
      Provider<UserInfoProvider> preferenceManagerProvider) {
    this.micManagerProvider = micManagerProvider;
    this.roomSessionManagerProvider = roomSessionManagerProvider;
    this.chatEventManagerProvider = chatEventManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public PublicChatViewModel get() {
    return newInstance(micManagerProvider.get(), roomSessionManagerProvider.get(), chatEventManagerProvider.get(), accountManagerProvider.get(), notificationManagerProvider.get(), preferenceManagerProvider.get());
  }

  /**
   * Builds the view model directly from ready instances. The six arguments must stay in the
   * PublicChatViewModel constructor's order.
   */
  public static PublicChatViewModel newInstance(PublicChatManager micManager,
      RoomSignalSender roomSessionManager, RoomStateManager chatEventManager,
      UiEventManager accountManager, InviteManager notificationManager,
      UserInfoProvider preferenceManager) {
    return new PublicChatViewModel(micManager, roomSessionManager, chatEventManager, accountManager, notificationManager, preferenceManager);
  }
}
