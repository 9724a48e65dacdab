/*
 * Dagger factory for RoomEmojiViewModel with five dependencies. Each dependency is held as a
 * Provider, get() resolves all five in field order, and newInstance passes them straight to the
 * constructor, so each get() returns a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomEmojiViewModel_Factory implements Factory<RoomEmojiViewModel> {
  private final Provider<StreamRepository> chatRepositoryProvider;

  private final Provider<RoomStateManager> emojiStoreProvider;

  private final Provider<RoomSignalSender> roomStateManagerProvider;

  private final Provider<UiEventManager> userManagerProvider;

  private final Provider<AnalyticsManager> dispatcherProvider;

  public RoomEmojiViewModel_Factory(Provider<StreamRepository> chatRepositoryProvider,
      Provider<RoomStateManager> emojiStoreProvider,
      Provider<RoomSignalSender> roomStateManagerProvider,
      Provider<UiEventManager> userManagerProvider,
      Provider<AnalyticsManager> dispatcherProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.emojiStoreProvider = emojiStoreProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RoomEmojiViewModel get() {
    // Providers are consulted only here, not in the constructor, so nothing is resolved until a
    // view model is requested. A provider that throws stops construction before the view model
    // exists.
    return newInstance(chatRepositoryProvider.get(), emojiStoreProvider.get(), roomStateManagerProvider.get(), userManagerProvider.get(), dispatcherProvider.get());
  }

  public static RoomEmojiViewModel newInstance(StreamRepository chatRepository,
      RoomStateManager emojiStore, RoomSignalSender roomStateManager, UiEventManager userManager,
      AnalyticsManager dispatcher) {
    // The argument named emojiStore is typed RoomStateManager and roomStateManager is typed
    // RoomSignalSender. The constructor receives them in that order.
    return new RoomEmojiViewModel(chatRepository, emojiStore, roomStateManager, userManager, dispatcher);
  }
}
