/*
 * Assembles GameTabViewModel instances from six injected dependencies: GameRepository,
 * IndexRepository, GlobalConfigManager, AnalyticsManager, GameAnalytics and KinesisLogger. The
 * constructor and the static create both just store six providers; get() resolves them and passes
 * the results to the static newInstance, which calls the view model's constructor in the same
 * argument order. newInstance can also be called with ready-made objects, bypassing the providers
 * entirely.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

import app.analytics.AnalyticsManager;
import app.analytics.GameAnalytics;

import com.dratera.biubiuclubchat.manager.GlobalConfigManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.repository.GameRepository;
import com.dratera.biubiuclubchat.repository.IndexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Hilt factory that builds a new GameTabViewModel (the HomeGameViewModel slot) on every get() and
 * keeps no instance between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeGameViewModel_Factory implements Factory<GameTabViewModel> {
  /**
   * Field and parameter names do not follow the types they hold: homeRepositoryProvider supplies a
   * GameRepository and userRepositoryProvider an IndexRepository, so go by the type when rewiring.
   */
  private Provider<GameRepository> homeRepositoryProvider;

  private Provider<IndexRepository> userRepositoryProvider;

  private Provider<GlobalConfigManager> managerProvider;

  /**
   * Likewise dataSourceProvider yields AnalyticsManager, settingsProvider yields GameAnalytics and
   * configProvider yields KinesisLogger.
   */
  private Provider<AnalyticsManager> dataSourceProvider;

  private Provider<GameAnalytics> settingsProvider;

  private Provider<KinesisLogger> configProvider;

  public HomeGameViewModel_Factory(Provider<GameRepository> homeRepositoryProvider,
      Provider<IndexRepository> userRepositoryProvider,
      Provider<GlobalConfigManager> managerProvider,
      Provider<AnalyticsManager> dataSourceProvider, Provider<GameAnalytics> settingsProvider,
      Provider<KinesisLogger> configProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.managerProvider = managerProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
  }

  public static HomeGameViewModel_Factory create(Provider<GameRepository> homeRepositoryProvider,
      Provider<IndexRepository> userRepositoryProvider,
      Provider<GlobalConfigManager> managerProvider,
      Provider<AnalyticsManager> dataSourceProvider, Provider<GameAnalytics> settingsProvider,
      Provider<KinesisLogger> configProvider) {
    return new HomeGameViewModel_Factory(homeRepositoryProvider, userRepositoryProvider, managerProvider, dataSourceProvider, settingsProvider, configProvider);
  }

  @Override
  public GameTabViewModel get() {
    // Java evaluates arguments left to right, so providers are queried in field order; if one
    // throws, the later ones are never asked and no view model is built.
    return newInstance(homeRepositoryProvider.get(), userRepositoryProvider.get(), managerProvider.get(), dataSourceProvider.get(), settingsProvider.get(), configProvider.get());
  }

  public static GameTabViewModel newInstance(GameRepository homeRepository,
      IndexRepository userRepository, GlobalConfigManager manager, AnalyticsManager dataSource,
      GameAnalytics settings, KinesisLogger config) {
    return new GameTabViewModel(homeRepository, userRepository, manager, dataSource, settings, config);
  }
}
