/*
 * Creates RoomPasswordViewModel for Dagger from providers of StreamRoomController,
 * StreamRepository and UiEventManager. The constructor only stores the providers. get() resolves
 * them in that order and forwards them through newInstance, so each call builds a new view model.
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
public final class RoomPasswordViewModel_Factory implements Factory<RoomPasswordViewModel> {
  private Provider<StreamRoomController> settings;

  private Provider<StreamRepository> repository;

  private Provider<UiEventManager> userManager;

  public RoomPasswordViewModel_Factory(Provider<StreamRoomController> settings,
      Provider<StreamRepository> repository, Provider<UiEventManager> userManager) {
    this.settings = settings;
    this.repository = repository;
    this.userManager = userManager;
  }

  @Override
  public RoomPasswordViewModel get() {
    return newInstance(settings.get(), repository.get(), userManager.get());
  }

  /**
   * Callers that already hold the three dependencies can use newInstance and skip the providers.
   * The arguments follow the constructor's order: controller, repository, then UiEventManager.
   */
  public static RoomPasswordViewModel newInstance(StreamRoomController settings,
      StreamRepository repository, UiEventManager userManager) {
    return new RoomPasswordViewModel(settings, repository, userManager);
  }
}
