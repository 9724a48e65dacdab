/*
 * Produces RoomEditViewModel, not a type matching the factory's name, from six providers:
 * StreamRoomController, StreamRepository, IndexRepository, UploadManager, UiEventManager and
 * AnalyticsManager. get() resolves each one once, in that order, and newInstance passes them to
 * the constructor in position. Nothing is cached, so every get() returns a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.analytics.AnalyticsManager;
import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.IndexRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomSettingsViewModel_Factory implements Factory<RoomEditViewModel> {
  private Provider<StreamRoomController> settings;

  private Provider<StreamRepository> repository;

  private Provider<IndexRepository> preferences;

  private Provider<UploadManager> manager;

  private Provider<UiEventManager> userManager;

  private Provider<AnalyticsManager> configManager;

  /**
   * The constructor only stores the six providers. None of them is resolved until get() runs, so
   * creating the factory creates no dependency.
   */
  public RoomSettingsViewModel_Factory(Provider<StreamRoomController> settings,
      Provider<StreamRepository> repository, Provider<IndexRepository> preferences,
      Provider<UploadManager> manager, Provider<UiEventManager> userManager,
      Provider<AnalyticsManager> configManager) {
    this.settings = settings;
    this.repository = repository;
    this.preferences = preferences;
    this.manager = manager;
    this.userManager = userManager;
    this.configManager = configManager;
  }

  @Override
  public RoomEditViewModel get() {
    // Every argument type here is different, so a wrong order in this call or in newInstance fails
    // to compile instead of wiring the wrong object at runtime.
    return newInstance(settings.get(), repository.get(), preferences.get(), manager.get(), userManager.get(), configManager.get());
  }

  public static RoomEditViewModel newInstance(StreamRoomController settings,
      StreamRepository repository, IndexRepository preferences, UploadManager manager,
      UiEventManager userManager, AnalyticsManager configManager) {
    return new RoomEditViewModel(settings, repository, preferences, manager, userManager, configManager);
  }
}
