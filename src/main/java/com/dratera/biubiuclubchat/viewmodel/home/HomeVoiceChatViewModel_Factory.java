/*
 * Produces HomeViewModel3 objects from the same seven dependency types, in the same order, as the
 * HomeViewModel factory: Context, IndexRepository, RankRepository, UiEventManager,
 * AnalyticsManager, LocaleSwitchManager and NetworkMonitor. The constructor stores the providers,
 * get() resolves them, and newInstance calls the HomeViewModel3 constructor with the results.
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
 * The recorded qualifier is Hilt's ApplicationContext, which governs the Context supplied through
 * contextProvider.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class HomeVoiceChatViewModel_Factory implements Factory<HomeViewModel3> {
  private Provider<Context> contextProvider;

  private Provider<IndexRepository> repositoryProvider;

  /**
   * Names do not match types: localDataProvider gives RankRepository, managerProvider
   * UiEventManager, settingsProvider AnalyticsManager, audioManagerProvider LocaleSwitchManager
   * and dispatcherProvider NetworkMonitor.
   */
  private Provider<RankRepository> localDataProvider;

  private Provider<UiEventManager> managerProvider;

  private Provider<AnalyticsManager> settingsProvider;

  private Provider<LocaleSwitchManager> audioManagerProvider;

  private Provider<NetworkMonitor> dispatcherProvider;

  public HomeVoiceChatViewModel_Factory(Provider<Context> contextProvider,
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

  @Override
  public HomeViewModel3 get() {
    // The seven providers are read in constructor order, and every get() creates a separate
    // HomeViewModel3.
    return newInstance(contextProvider.get(), repositoryProvider.get(), localDataProvider.get(), managerProvider.get(), settingsProvider.get(), audioManagerProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static and stateless, so it can build a HomeViewModel3 from objects the caller already has;
   * arguments are forwarded unchecked and in order.
   */
  public static HomeViewModel3 newInstance(Context context, IndexRepository repository,
      RankRepository localData, UiEventManager manager, AnalyticsManager settings,
      LocaleSwitchManager audioManager, NetworkMonitor dispatcher) {
    return new HomeViewModel3(context, repository, localData, manager, settings, audioManager, dispatcher);
  }
}
