/*
 * Builds RankViewModel from a rank repository and an analytics manager. create() wraps the two
 * providers. get() resolves both on every call and hands them to newInstance, which forwards them
 * to the constructor in the same order.
 */
package com.dratera.biubiuclubchat.viewmodel.rank;

import com.dratera.biubiuclubchat.repository.RankRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import rank.ui.RankViewModel;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RankViewModel_Factory implements Factory<RankViewModel> {
  private Provider<RankRepository> rankRepositoryProvider;

  /**
   * Supplies an AnalyticsManager, which becomes the constructor's second argument.
   */
  private Provider<AnalyticsManager> useCaseProvider;

  public RankViewModel_Factory(Provider<RankRepository> rankRepositoryProvider,
      Provider<AnalyticsManager> useCaseProvider) {
    this.rankRepositoryProvider = rankRepositoryProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static RankViewModel_Factory create(Provider<RankRepository> rankRepositoryProvider,
      Provider<AnalyticsManager> useCaseProvider) {
    return new RankViewModel_Factory(rankRepositoryProvider, useCaseProvider);
  }

  @Override
  public RankViewModel get() {
    // Both providers are resolved before construction, so an exception from either one means no
    // view model is made.
    return newInstance(rankRepositoryProvider.get(), useCaseProvider.get());
  }

  public static RankViewModel newInstance(RankRepository rankRepository,
      AnalyticsManager analyticsManager) {
    return new RankViewModel(rankRepository, analyticsManager);
  }
}
