/*
 * Dagger factory that builds HomeViewModel from sixteen providers. create() and the constructor
 * only store the providers. get() calls each provider's get() once, in field order, and hands the
 * sixteen results to newInstance, which forwards them unchanged to the HomeViewModel constructor.
 * ScopeMetadata is empty, so every get() call yields a separate HomeViewModel, while sharing of
 * its dependencies is decided by the providers themselves.
 */
package com.dratera.biubiuclubchat.viewmodel;

import app.rtc.StreamRoomController;

import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase;
import com.dratera.biubiuclubchat.manager.ImChatManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.GlobalConfigManager;
import com.dratera.biubiuclubchat.manager.UpgradeManager;
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager;
import com.dratera.biubiuclubchat.manager.FloatingWindowManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;
import com.dratera.biubiuclubchat.repository.IndexRepository;
import com.dratera.biubiuclubchat.repository.ImRepository;
import com.dratera.biubiuclubchat.repository.StreamRepository;
import com.dratera.biubiuclubchat.repository.AppRepository;
import com.dratera.biubiuclubchat.storage.PopupController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.home.HomeViewModel;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Supplies the ImChatManager that becomes HomeViewModel's first argument. The sixteen fields are
   * declared in the same order as the constructor and newInstance parameters, and get() reads them
   * in that order.
   */
  private Provider<ImChatManager> settingsManagerProvider;

  private Provider<LogoutUseCase> useCaseProvider;

  private Provider<ImRepository> videoRepositoryProvider;

  private Provider<UserWalletRepository> localRepositoryProvider;

  /**
   * Supplies the fifth argument, a StreamRoomController, which sits between UserWalletRepository
   * and RoomEntryManager in the constructor.
   */
  private Provider<StreamRoomController> networkClientProvider;

  private Provider<RoomEntryManager> localStorageProvider;

  private Provider<StreamRepository> faceRepositoryProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  private Provider<AppRepository> billingRepositoryProvider;

  /**
   * Supplies the tenth argument, an IndexRepository, which follows AppRepository and precedes
   * PopupController.
   */
  private Provider<IndexRepository> profileRepositoryProvider;

  private Provider<PopupController> preferenceStoreProvider;

  private Provider<UpgradeManager> permissionManagerProvider;

  private Provider<FloatingWindowManager> eventTrackerProvider;

  /**
   * Supplies the fourteenth argument, an AnalyticsManager.
   */
  private Provider<AnalyticsManager> httpClientProvider;

  private Provider<GlobalConfigManager> accountManagerProvider;

  /**
   * Supplies the sixteenth and last argument, a KinesisLogger.
   */
  private Provider<KinesisLogger> kinesisLogManagerProvider;

  /**
   * Assigns each provider to its field without calling it, so building the factory creates no
   * dependency. A null provider is not rejected here and would only fail when get() calls it.
   */
  public MainViewModel_Factory(Provider<ImChatManager> settingsManagerProvider,
      Provider<LogoutUseCase> useCaseProvider, Provider<ImRepository> videoRepositoryProvider,
      Provider<UserWalletRepository> localRepositoryProvider,
      Provider<StreamRoomController> networkClientProvider,
      Provider<RoomEntryManager> localStorageProvider,
      Provider<StreamRepository> faceRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider,
      Provider<AppRepository> billingRepositoryProvider,
      Provider<IndexRepository> profileRepositoryProvider,
      Provider<PopupController> preferenceStoreProvider,
      Provider<UpgradeManager> permissionManagerProvider,
      Provider<FloatingWindowManager> eventTrackerProvider,
      Provider<AnalyticsManager> httpClientProvider,
      Provider<GlobalConfigManager> accountManagerProvider,
      Provider<KinesisLogger> kinesisLogManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.useCaseProvider = useCaseProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.networkClientProvider = networkClientProvider;
    this.localStorageProvider = localStorageProvider;
    this.faceRepositoryProvider = faceRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.httpClientProvider = httpClientProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.kinesisLogManagerProvider = kinesisLogManagerProvider;
  }

  /**
   * Builds the same factory as the public constructor, with the same sixteen providers in the same
   * order.
   */
  public static MainViewModel_Factory create(Provider<ImChatManager> settingsManagerProvider,
      Provider<LogoutUseCase> useCaseProvider, Provider<ImRepository> videoRepositoryProvider,
      Provider<UserWalletRepository> localRepositoryProvider,
      Provider<StreamRoomController> networkClientProvider,
      Provider<RoomEntryManager> localStorageProvider,
      Provider<StreamRepository> faceRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider,
      Provider<AppRepository> billingRepositoryProvider,
      Provider<IndexRepository> profileRepositoryProvider,
      Provider<PopupController> preferenceStoreProvider,
      Provider<UpgradeManager> permissionManagerProvider,
      Provider<FloatingWindowManager> eventTrackerProvider,
      Provider<AnalyticsManager> httpClientProvider,
      Provider<GlobalConfigManager> accountManagerProvider,
      Provider<KinesisLogger> kinesisLogManagerProvider) {
    return new MainViewModel_Factory(settingsManagerProvider, useCaseProvider, videoRepositoryProvider, localRepositoryProvider, networkClientProvider, localStorageProvider, faceRepositoryProvider, sessionManagerProvider, billingRepositoryProvider, profileRepositoryProvider, preferenceStoreProvider, permissionManagerProvider, eventTrackerProvider, httpClientProvider, accountManagerProvider, kinesisLogManagerProvider);
  }

  @Override
  public HomeViewModel get() {
    // Resolves the providers from left to right, each exactly once per call. If one throws, the
    // providers after it are never called and no HomeViewModel is created. Calling get() twice
    // resolves every provider twice.
    return newInstance(settingsManagerProvider.get(), useCaseProvider.get(), videoRepositoryProvider.get(), localRepositoryProvider.get(), networkClientProvider.get(), localStorageProvider.get(), faceRepositoryProvider.get(), sessionManagerProvider.get(), billingRepositoryProvider.get(), profileRepositoryProvider.get(), preferenceStoreProvider.get(), permissionManagerProvider.get(), eventTrackerProvider.get(), httpClientProvider.get(), accountManagerProvider.get(), kinesisLogManagerProvider.get());
  }

  /**
   * Takes already-resolved dependencies, so HomeViewModel can be built without any providers. The
   * order of the sixteen parameters must match the HomeViewModel constructor it forwards to.
   */
  public static HomeViewModel newInstance(ImChatManager settingsManager, LogoutUseCase useCase,
      ImRepository videoRepository, UserWalletRepository localRepository,
      StreamRoomController networkClient, RoomEntryManager localStorage,
      StreamRepository faceRepository, UiEventManager sessionManager,
      AppRepository billingRepository, IndexRepository profileRepository,
      PopupController preferenceStore, UpgradeManager permissionManager,
      FloatingWindowManager eventTracker, AnalyticsManager httpClient,
      GlobalConfigManager accountManager, KinesisLogger kinesisLogManager) {
    return new HomeViewModel(settingsManager, useCase, videoRepository, localRepository, networkClient, localStorage, faceRepository, sessionManager, billingRepository, profileRepository, preferenceStore, permissionManager, eventTracker, httpClient, accountManager, kinesisLogManager);
  }
}
