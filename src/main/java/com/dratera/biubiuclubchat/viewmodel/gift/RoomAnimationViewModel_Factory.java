/*
 * Builds GiftAnimationViewModel from managers for alpha-player prefetching, room events, room
 * state, gift data, global config, the room event bus and app assets. The constructor stores each
 * provider untouched. get() resolves them and passes the results to newInstance in the same order,
 * and newInstance forwards them unchanged to the view model constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.gift;

import com.dratera.biubiuclubchat.manager.AlphaPlayerPrefetcher;
import com.dratera.biubiuclubchat.manager.AppAssetManager;
import com.dratera.biubiuclubchat.manager.GlobalConfigManager;
import com.dratera.biubiuclubchat.manager.room.RoomEventBus;
import com.dratera.biubiuclubchat.manager.room.RoomEventProcessor;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;
import com.dratera.biubiuclubchat.repository.GiftRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Constructs GiftAnimationViewModel from seven providers. It is unscoped, so each get() makes a
 * new instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoomAnimationViewModel_Factory implements Factory<GiftAnimationViewModel> {
  /**
   * Supplies the AlphaPlayerPrefetcher, passed first to the view model.
   */
  private final Provider<AlphaPlayerPrefetcher> giftManagerProvider;

  /**
   * Supplies the RoomEventProcessor, passed second.
   */
  private final Provider<RoomEventProcessor> animationProvider;

  private final Provider<RoomStateManager> roomProvider;

  private final Provider<GiftRepository> repositoryProvider;

  /**
   * Supplies the GlobalConfigManager, passed fifth.
   */
  private final Provider<GlobalConfigManager> userManagerProvider;

  /**
   * Supplies the RoomEventBus, passed sixth.
   */
  private final Provider<RoomEventBus> roomAnimProvider;

  /**
   * Supplies the AppAssetManager, passed last.
   */
  private final Provider<AppAssetManager> settingsProvider;

  public RoomAnimationViewModel_Factory(Provider<AlphaPlayerPrefetcher> giftManagerProvider,
      Provider<RoomEventProcessor> animationProvider, Provider<RoomStateManager> roomProvider,
      Provider<GiftRepository> repositoryProvider,
      Provider<GlobalConfigManager> userManagerProvider,
      Provider<RoomEventBus> roomAnimProvider, Provider<AppAssetManager> settingsProvider) {
    this.giftManagerProvider = giftManagerProvider;
    this.animationProvider = animationProvider;
    this.roomProvider = roomProvider;
    this.repositoryProvider = repositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.roomAnimProvider = roomAnimProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public GiftAnimationViewModel get() {
    // Arguments are evaluated left to right, so the prefetcher is resolved first and the asset
    // manager last; an exception from any provider leaves the rest unqueried.
    return newInstance(giftManagerProvider.get(), animationProvider.get(), roomProvider.get(), repositoryProvider.get(), userManagerProvider.get(), roomAnimProvider.get(), settingsProvider.get());
  }

  public static GiftAnimationViewModel newInstance(AlphaPlayerPrefetcher giftManager,
      RoomEventProcessor animation, RoomStateManager room, GiftRepository repository,
      GlobalConfigManager userManager, RoomEventBus roomAnim, AppAssetManager settings) {
    return new GiftAnimationViewModel(giftManager, animation, room, repository, userManager, roomAnim, settings);
  }
}
