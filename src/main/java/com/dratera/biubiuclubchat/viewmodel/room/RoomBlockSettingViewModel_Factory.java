/*
 * Builds RoomManagementViewModel for Dagger from three providers. get() resolves them, and
 * newInstance passes the API service, the controller and the UI event manager to the constructor
 * in that order.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.network.StreamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomBlockSettingViewModel_Factory implements Factory<RoomManagementViewModel> {
  /**
   * Final providers kept in constructor order; appContextProvider supplies a StreamRoomController.
   */
  private final Provider<StreamApiService> streamApiServiceProvider;

  private final Provider<StreamRoomController> appContextProvider;

  private final Provider<UiEventManager> accountManagerProvider;

  public RoomBlockSettingViewModel_Factory(Provider<StreamApiService> streamApiServiceProvider,
      Provider<StreamRoomController> appContextProvider,
      Provider<UiEventManager> accountManagerProvider) {
    this.streamApiServiceProvider = streamApiServiceProvider;
    this.appContextProvider = appContextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public RoomManagementViewModel get() {
    return newInstance(streamApiServiceProvider.get(), appContextProvider.get(), accountManagerProvider.get());
  }

  /**
   * Parameter order must match the RoomManagementViewModel constructor, which takes the API
   * service first.
   */
  public static RoomManagementViewModel newInstance(StreamApiService streamApiService,
      StreamRoomController appContext, UiEventManager accountManager) {
    return new RoomManagementViewModel(streamApiService, appContext, accountManager);
  }
}
