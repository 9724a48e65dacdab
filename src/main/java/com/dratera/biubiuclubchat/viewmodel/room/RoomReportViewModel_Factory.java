/*
 * Creates ReportViewModel, not a type matching the factory's name, from providers of
 * UserWalletRepository, StreamRoomController and UiEventManager. get() resolves them in that order
 * and passes them through newInstance to the constructor, so each call returns a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomReportViewModel_Factory implements Factory<ReportViewModel> {
  private Provider<UserWalletRepository> repository;

  private Provider<StreamRoomController> settings;

  private Provider<UiEventManager> userManager;

  public RoomReportViewModel_Factory(Provider<UserWalletRepository> repository,
      Provider<StreamRoomController> settings, Provider<UiEventManager> userManager) {
    this.repository = repository;
    this.settings = settings;
    this.userManager = userManager;
  }

  @Override
  public ReportViewModel get() {
    // The providers are resolved left to right. An exception from one of them stops the later
    // ones, and no ReportViewModel is created.
    return newInstance(repository.get(), settings.get(), userManager.get());
  }

  public static ReportViewModel newInstance(UserWalletRepository repository,
      StreamRoomController settings, UiEventManager userManager) {
    return new ReportViewModel(repository, settings, userManager);
  }
}
