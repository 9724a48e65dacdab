/*
 * Builds RoomAnnouncementViewModel for Dagger from three providers. get() resolves them, and
 * newInstance passes them to the constructor. appContextProvider supplies a StreamRoomController,
 * not a context.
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
public final class RoomAnnouncementViewModel_Factory implements Factory<RoomAnnouncementViewModel> {
  /**
   * Final providers, set once, kept in constructor order.
   */
  private final Provider<StreamRoomController> appContextProvider;

  private final Provider<StreamRepository> streamRepositoryProvider;

  private final Provider<UiEventManager> accountManagerProvider;

  public RoomAnnouncementViewModel_Factory(Provider<StreamRoomController> appContextProvider,
      Provider<StreamRepository> streamRepositoryProvider,
      Provider<UiEventManager> accountManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.streamRepositoryProvider = streamRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public RoomAnnouncementViewModel get() {
    return newInstance(appContextProvider.get(), streamRepositoryProvider.get(), accountManagerProvider.get());
  }

  /**
   * Order must match the constructor: controller, then stream repository, then UI event manager.
   */
  public static RoomAnnouncementViewModel newInstance(StreamRoomController appContext,
      StreamRepository streamRepository, UiEventManager accountManager) {
    return new RoomAnnouncementViewModel(appContext, streamRepository, accountManager);
  }
}
