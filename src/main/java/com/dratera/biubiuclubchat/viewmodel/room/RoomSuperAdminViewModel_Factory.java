/*
 * Produces RoomAdminViewModel, not a type matching the factory's name, from providers of
 * StreamRoomController, StreamRepository and UiEventManager. get() resolves them in that order and
 * newInstance forwards them to the constructor, so each call yields a new view model.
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
public final class RoomSuperAdminViewModel_Factory implements Factory<RoomAdminViewModel> {
  private Provider<StreamRoomController> settings;

  private Provider<StreamRepository> repository;

  private Provider<UiEventManager> userManager;

  public RoomSuperAdminViewModel_Factory(Provider<StreamRoomController> settings,
      Provider<StreamRepository> repository, Provider<UiEventManager> userManager) {
    this.settings = settings;
    this.repository = repository;
    this.userManager = userManager;
  }

  @Override
  public RoomAdminViewModel get() {
    // If a provider throws here, the later providers are not called and no RoomAdminViewModel is
    // built.
    return newInstance(settings.get(), repository.get(), userManager.get());
  }

  public static RoomAdminViewModel newInstance(StreamRoomController settings,
      StreamRepository repository, UiEventManager userManager) {
    return new RoomAdminViewModel(settings, repository, userManager);
  }
}
