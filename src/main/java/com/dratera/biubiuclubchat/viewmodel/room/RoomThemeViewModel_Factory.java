/*
 * Creates RoomBackgroundViewModel, not a type matching the factory's name, from providers of
 * StreamRoomController, StreamRepository, UploadManager and UiEventManager. The constructor only
 * stores them. get() resolves each once, in field order, and newInstance passes the values to the
 * view model's constructor in position, so every call gives a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomThemeViewModel_Factory implements Factory<RoomBackgroundViewModel> {
  private Provider<StreamRoomController> settings;

  private Provider<StreamRepository> repository;

  private Provider<UploadManager> manager;

  private Provider<UiEventManager> userManager;

  public RoomThemeViewModel_Factory(Provider<StreamRoomController> settings,
      Provider<StreamRepository> repository, Provider<UploadManager> manager,
      Provider<UiEventManager> userManager) {
    this.settings = settings;
    this.repository = repository;
    this.manager = manager;
    this.userManager = userManager;
  }

  @Override
  public RoomBackgroundViewModel get() {
    // Left-to-right evaluation means an exception from one provider skips the providers after it,
    // and no RoomBackgroundViewModel is created.
    return newInstance(settings.get(), repository.get(), manager.get(), userManager.get());
  }

  public static RoomBackgroundViewModel newInstance(StreamRoomController settings,
      StreamRepository repository, UploadManager manager, UiEventManager userManager) {
    return new RoomBackgroundViewModel(settings, repository, manager, userManager);
  }
}
