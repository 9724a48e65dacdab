/*
 * Dagger factory that builds a RoomViewModel from a StreamRepository, a StreamRoomController and a
 * UiEventManager. get() resolves the three Providers in that order, and newInstance constructs a
 * new view model each time.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomMicApplyViewModel_Factory implements Factory<RoomViewModel> {
  private final Provider<StreamRepository> chatRepositoryProvider;

  private final Provider<StreamRoomController> chatSessionProvider;

  private final Provider<UiEventManager> userManagerProvider;

  public RoomMicApplyViewModel_Factory(Provider<StreamRepository> chatRepositoryProvider,
      Provider<StreamRoomController> chatSessionProvider,
      Provider<UiEventManager> userManagerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatSessionProvider = chatSessionProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public RoomViewModel get() {
    return newInstance(chatRepositoryProvider.get(), chatSessionProvider.get(), userManagerProvider.get());
  }

  /**
   * Static path that bypasses the Providers. The arguments keep the constructor's order:
   * repository first, then controller, then event manager.
   */
  public static RoomViewModel newInstance(StreamRepository chatRepository,
      StreamRoomController chatSession, UiEventManager userManager) {
    return new RoomViewModel(chatRepository, chatSession, userManager);
  }
}
