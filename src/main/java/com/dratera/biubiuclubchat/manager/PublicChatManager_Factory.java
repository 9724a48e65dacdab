/*
 * Builds PublicChatManager for Dagger from a StreamRoomController, RoomEventBus, UserInfoProvider,
 * ImChatManager, RoomStateManager, AnalyticsManager and a CoroutineScope. create stores the seven
 * providers, and get resolves them and forwards them to newInstance, which calls the
 * PublicChatManager constructor with the same argument order. The ImChatManager comes from the
 * binding that IMManager_Factory serves; its get makes a new manager each time unless the
 * component caches it under the Singleton scope.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import app.analytics.AnalyticsManager;
import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.room.RoomEventBus;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Only the ApplicationMainScope qualifier is listed, so it applies to the CoroutineScope argument. The other
 * six dependencies are unqualified.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class PublicChatManager_Factory implements Factory<PublicChatManager> {
  private final Provider<StreamRoomController> roomStoreProvider;

  private final Provider<RoomEventBus> eventBusProvider;

  /**
   * The field named userInfoProvider holds a Provider of UserInfoProvider, so get calls
   * userInfoProvider.get() to obtain the UserInfoProvider instance itself.
   */
  private final Provider<UserInfoProvider> userInfoProvider;

  private final Provider<ImChatManager> imManagerProvider;

  private final Provider<RoomStateManager> roomStateManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Bound to ApplicationMainScope, the same qualified scope PurchaseSyncManager receives, whereas
   * KinesisLogger takes ApplicationIoScope.
   */
  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Stores each provider unchanged; none of them is called during construction.
   */
  public PublicChatManager_Factory(Provider<StreamRoomController> roomStoreProvider,
      Provider<RoomEventBus> eventBusProvider, Provider<UserInfoProvider> userInfoProvider,
      Provider<ImChatManager> imManagerProvider,
      Provider<RoomStateManager> roomStateManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.roomStoreProvider = roomStoreProvider;
    this.eventBusProvider = eventBusProvider;
    this.userInfoProvider = userInfoProvider;
    this.imManagerProvider = imManagerProvider;
    this.roomStateManagerProvider = roomStateManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PublicChatManager get() {
    // The dependencies are obtained in declaration order, ending with CoroutineScope. The room controller,
    // event bus and IM manager are therefore resolved before RoomStateManager.
    return newInstance(roomStoreProvider.get(), eventBusProvider.get(), userInfoProvider.get(), imManagerProvider.get(), roomStateManagerProvider.get(), analyticsManagerProvider.get(), scopeProvider.get());
  }

  /**
   * Only wraps the providers; resolution waits for get.
   */
  public static PublicChatManager_Factory create(Provider<StreamRoomController> roomStoreProvider,
      Provider<RoomEventBus> eventBusProvider, Provider<UserInfoProvider> userInfoProvider,
      Provider<ImChatManager> imManagerProvider,
      Provider<RoomStateManager> roomStateManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new PublicChatManager_Factory(roomStoreProvider, eventBusProvider, userInfoProvider, imManagerProvider, roomStateManagerProvider, analyticsManagerProvider, scopeProvider);
  }

  /**
   * Takes ready instances with no provider lookup; UserInfoProvider here is the instance, not a
   * Dagger provider.
   */
  public static PublicChatManager newInstance(StreamRoomController roomStore,
      RoomEventBus eventBus, UserInfoProvider userInfoProvider, ImChatManager imManager,
      RoomStateManager roomStateManager, AnalyticsManager analyticsManager,
      CoroutineScope scope) {
    return new PublicChatManager(roomStore, eventBus, userInfoProvider, imManager, roomStateManager, analyticsManager, scope);
  }
}
