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

  @Override
  public RewardedAdTaskFetcher get() {
    return newInstance(repositoryProvider.get());
  }

  public static RewardedAdTaskFetcher newInstance(TaskRepository repository) {
    return new RewardedAdTaskFetcher(repository);
  }
}
