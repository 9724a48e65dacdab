/*
 * Assembles TaskCenterViewModel for Dagger from six providers: task and anchor repositories, a
 * UiEventManager, an AnalyticsManager, a RewardedAdChangeTracker and a RewardedAdClaimer. The
 * constructor and the static create only keep the providers. get resolves all six at call time and
 * feeds them to newInstance, which calls the view model's constructor in the same parameter order.
 * Each get returns a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.task;

import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdChangeTracker;
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdClaimer;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AnchorRepository;
import com.dratera.biubiuclubchat.repository.TaskRepository;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import party.viewmodel.TaskCenterViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TaskCenterViewModel_Factory implements Factory<TaskCenterViewModel> {
  /**
   * Each provider field is assigned once in the constructor and is only read in get.
   */
  private Provider<TaskRepository> taskRepositoryProvider;

  private Provider<AnchorRepository> partyRepositoryProvider;

  private Provider<UiEventManager> userManagerProvider;

  private Provider<AnalyticsManager> sessionStoreProvider;

  private Provider<RewardedAdChangeTracker> rewardedAdLoaderProvider;

  private Provider<RewardedAdClaimer> rewardedAdControllerProvider;

  public TaskCenterViewModel_Factory(Provider<TaskRepository> taskRepositoryProvider,
      Provider<AnchorRepository> partyRepositoryProvider,
      Provider<UiEventManager> userManagerProvider, Provider<AnalyticsManager> sessionStoreProvider,
      Provider<RewardedAdChangeTracker> rewardedAdLoaderProvider,
      Provider<RewardedAdClaimer> rewardedAdControllerProvider) {
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.partyRepositoryProvider = partyRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.rewardedAdLoaderProvider = rewardedAdLoaderProvider;
    this.rewardedAdControllerProvider = rewardedAdControllerProvider;
  }

  /**
   * create takes the same six providers in the same order as the constructor and forwards them
   * unchanged.
   */
  public static TaskCenterViewModel_Factory create(Provider<TaskRepository> taskRepositoryProvider,
      Provider<AnchorRepository> partyRepositoryProvider,
      Provider<UiEventManager> userManagerProvider, Provider<AnalyticsManager> sessionStoreProvider,
      Provider<RewardedAdChangeTracker> rewardedAdLoaderProvider,
      Provider<RewardedAdClaimer> rewardedAdControllerProvider) {
    return new TaskCenterViewModel_Factory(taskRepositoryProvider, partyRepositoryProvider, userManagerProvider, sessionStoreProvider, rewardedAdLoaderProvider, rewardedAdControllerProvider);
  }

  @Override
  public TaskCenterViewModel get() {
    // Java evaluates the six provider calls left to right, so dependencies are obtained in
    // parameter order. If a provider throws, the remaining providers are not called and no view
    // model is built.
    return newInstance(taskRepositoryProvider.get(), partyRepositoryProvider.get(), userManagerProvider.get(), sessionStoreProvider.get(), rewardedAdLoaderProvider.get(), rewardedAdControllerProvider.get());
  }

  public static TaskCenterViewModel newInstance(TaskRepository taskRepository,
      AnchorRepository partyRepository, UiEventManager userManager, AnalyticsManager sessionStore,
      RewardedAdChangeTracker rewardedAdLoader, RewardedAdClaimer rewardedAdController) {
    // newInstance lets a caller build the view model from dependencies it already holds, bypassing
    // the providers.
    return new TaskCenterViewModel(taskRepository, partyRepository, userManager, sessionStore, rewardedAdLoader, rewardedAdController);
  }
}
