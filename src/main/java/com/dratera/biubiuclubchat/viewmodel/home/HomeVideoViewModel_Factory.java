/*
 * Creates HomeViewModel objects from seven dependencies: a Context, IndexRepository,
 * RankRepository, UiEventManager, AnalyticsManager, LocaleSwitchManager and NetworkMonitor. The
 * constructor and the static create only store the providers; get() resolves them and forwards the
 * results to the static newInstance, which calls the HomeViewModel constructor with them in the
 * same order. newInstance also serves callers that already hold all seven objects and want to skip
 * the providers.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

import app.analytics.AnalyticsManager;

import android.content.Context;

import com.dratera.biubiuclubchat.manager.LocaleSwitchManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.IndexRepository;
import com.dratera.biubiuclubchat.repository.RankRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.config.NetworkMonitor;

/**
 * The recorded qualifier is Hilt's ApplicationContext, which applies to the Context supplied by
 * contextProvider, the only Android type injected here.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeVideoViewModel_Factory implements Factory<HomeViewModel> {
  private Provider<Context> contextProvider;

  private Provider<IndexRepository> repositoryProvider;

  /**
   * Field names differ from their types: localDataProvider supplies RankRepository,
   * managerProvider UiEventManager and settingsProvider AnalyticsManager.
   */
  private Provider<RankRepository> localDataProvider;

  private Provider<UiEventManager> managerProvider;

  private Provider<AnalyticsManager> settingsProvider;

  /**
   * audioManagerProvider yields LocaleSwitchManager and dispatcherProvider yields NetworkMonitor,
   * despite their names.
   */
  private Provider<LocaleSwitchManager> audioManagerProvider;

  private Provider<NetworkMonitor> dispatcherProvider;

  public HomeVideoViewModel_Factory(Provider<Context> contextProvider,
      Provider<IndexRepository> repositoryProvider, Provider<RankRepository> localDataProvider,
      Provider<UiEventManager> managerProvider, Provider<AnalyticsManager> settingsProvider,
      Provider<LocaleSwitchManager> audioManagerProvider,
      Provider<NetworkMonitor> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.localDataProvider = localDataProvider;
    this.managerProvider = managerProvider;
    this.settingsProvider = settingsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static HomeVideoViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IndexRepository> repositoryProvider, Provider<RankRepository> localDataProvider,
      Provider<UiEventManager> managerProvider, Provider<AnalyticsManager> settingsProvider,
      Provider<LocaleSwitchManager> audioManagerProvider,
      Provider<NetworkMonitor> dispatcherProvider) {
    return new HomeVideoViewModel_Factory(contextProvider, repositoryProvider, localDataProvider, managerProvider, settingsProvider, audioManagerProvider, dispatcherProvider);
  }

  @Override
  public HomeViewModel get() {
    // Seven providers are read in constructor order, and each get() yields a new
    // HomeViewModel.
    return newInstance(contextProvider.get(), repositoryProvider.get(), localDataProvider.get(), managerProvider.get(), settingsProvider.get(), audioManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Makes no checks: each argument, null included, goes to the HomeViewModel constructor in the
   * position it arrived in.
   */
  public static HomeViewModel newInstance(Context context, IndexRepository repository,
      RankRepository localData, UiEventManager manager, AnalyticsManager settings,
      LocaleSwitchManager audioManager, NetworkMonitor dispatcher) {
    return new HomeViewModel(context, repository, localData, manager, settings, audioManager, dispatcher);
  }
}
