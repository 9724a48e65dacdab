/*
 * Dagger factory that builds an AdminViewModel from an AnchorRepository and a UiEventManager, each
 * drawn from its Provider on every get(), so each call returns a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AnchorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomLiveViewModel_Factory implements Factory<AdminViewModel> {
  private final Provider<AnchorRepository> liveRepositoryProvider;

  private final Provider<UiEventManager> userManagerProvider;

  public RoomLiveViewModel_Factory(Provider<AnchorRepository> liveRepositoryProvider,
      Provider<UiEventManager> userManagerProvider) {
    this.liveRepositoryProvider = liveRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public AdminViewModel get() {
    // The repository provider is queried before the UiEventManager provider because Java evaluates
    // arguments left to right.
    return newInstance(liveRepositoryProvider.get(), userManagerProvider.get());
  }

  /**
   * Static form for callers that already hold both dependencies.
   */
  public static AdminViewModel newInstance(AnchorRepository liveRepository,
      UiEventManager userManager) {
    return new AdminViewModel(liveRepository, userManager);
  }
}
