/*
 * Creates TaskHistoryViewModel for Dagger from providers of a TaskRepository, an AnalyticsManager
 * and a UiEventManager. Instances of the factory come from its public constructor. get resolves
 * the three providers in that order and passes them to newInstance, returning a new view model on
 * each call.
 */
package com.dratera.biubiuclubchat.viewmodel.task;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.TaskRepository;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import party.viewmodel.TaskHistoryViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TaskHistoryViewModel_Factory implements Factory<TaskHistoryViewModel> {
  private Provider<TaskRepository> taskRepositoryProvider;

  private Provider<AnalyticsManager> sessionStoreProvider;

  private Provider<UiEventManager> userManagerProvider;

  public TaskHistoryViewModel_Factory(Provider<TaskRepository> taskRepositoryProvider,
      Provider<AnalyticsManager> sessionStoreProvider, Provider<UiEventManager> userManagerProvider) {
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public TaskHistoryViewModel get() {
    // Providers are resolved left to right, so the TaskRepository is obtained first; if any get
    // throws, the later providers are never called.
    return newInstance(taskRepositoryProvider.get(), sessionStoreProvider.get(), userManagerProvider.get());
  }

  public static TaskHistoryViewModel newInstance(TaskRepository taskRepository,
      AnalyticsManager sessionStore, UiEventManager userManager) {
    return new TaskHistoryViewModel(taskRepository, sessionStore, userManager);
  }
}
