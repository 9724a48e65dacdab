/*
 * Dagger factory that supplies RewardedAdTaskFetcher instances, each built around one
 * TaskRepository.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import com.dratera.biubiuclubchat.repository.TaskRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata means unscoped. Every get() builds a new RewardedAdTaskFetcher from
 * whatever the provider currently supplies.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RepositoryRewardedAdTasks_Factory implements Factory<RewardedAdTaskFetcher> {
  private Provider<TaskRepository> repositoryProvider;

  public RepositoryRewardedAdTasks_Factory(Provider<TaskRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RewardedAdTaskFetcher get() {
    // The repository is pulled from its provider on every call, so that binding's scope decides
    // whether separate fetchers share one repository.
    return newInstance(repositoryProvider.get());
  }

  public static RepositoryRewardedAdTasks_Factory create(
      Provider<TaskRepository> repositoryProvider) {
    return new RepositoryRewardedAdTasks_Factory(repositoryProvider);
  }

  // Static path for a caller that already holds a TaskRepository and needs no provider.
  public static RewardedAdTaskFetcher newInstance(TaskRepository repository) {
    return new RewardedAdTaskFetcher(repository);
  }
}
