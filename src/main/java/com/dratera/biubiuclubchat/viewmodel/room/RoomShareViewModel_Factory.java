/*
 * Builds RoomShareViewModel for Dagger from five providers: StreamRoomController,
 * UserWalletRepository, ImChatManager, UiEventManager and SharedUserTracker. The constructor
 * stores them without resolving any. get() resolves each once, in field order, and passes the
 * values through newInstance to the view model's constructor. No instance is kept, so each call
 * gives a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import app.rtc.StreamRoomController;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.SharedUserTracker;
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
public final class RoomShareViewModel_Factory implements Factory<RoomShareViewModel> {
  private Provider<StreamRoomController> settings;

  private Provider<UserWalletRepository> repository;

  private Provider<ImChatManager> manager;

  private Provider<UiEventManager> userManager;

  private Provider<SharedUserTracker> shareManager;

  public RoomShareViewModel_Factory(Provider<StreamRoomController> settings,
      Provider<UserWalletRepository> repository, Provider<ImChatManager> manager,
      Provider<UiEventManager> userManager, Provider<SharedUserTracker> shareManager) {
    this.settings = settings;
    this.repository = repository;
    this.manager = manager;
    this.userManager = userManager;
    this.shareManager = shareManager;
  }

  @Override
  public RoomShareViewModel get() {
    // Evaluation runs left to right. If an earlier provider throws, the providers after it,
    // through shareManager, are never called and no view model is made.
    return newInstance(settings.get(), repository.get(), manager.get(), userManager.get(), shareManager.get());
  }

  /**
   * newInstance lets code that already holds the five dependencies build the view model directly.
   * The argument order must match the RoomShareViewModel constructor.
   */
  public static RoomShareViewModel newInstance(StreamRoomController settings,
      UserWalletRepository repository, ImChatManager manager, UiEventManager userManager,
      SharedUserTracker shareManager) {
    return new RoomShareViewModel(settings, repository, manager, userManager, shareManager);
  }
}
