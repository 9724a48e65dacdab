/*
 * Dagger factory that builds WebViewViewModel from ten providers. The constructor only stores the
 * providers. get() calls each provider's get() once, in parameter order, and passes the ten
 * results to newInstance, which forwards them unchanged to the WebViewViewModel constructor.
 * ScopeMetadata is empty, so every get() call produces a separate view model; whether the
 * dependencies themselves are shared depends on the providers that are passed in.
 */
package com.dratera.biubiuclubchat.ui.screen.webview;

import webview.WebViewViewModel;

import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdChangeTracker;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.KinesisLogger;
import com.dratera.biubiuclubchat.manager.GlobalConfigManager;
import com.dratera.biubiuclubchat.manager.room.RoomStateManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.GameRepository;
import com.dratera.biubiuclubchat.utils.H5TicketResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.analytics.AnalyticsManager;
import app.analytics.GameAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebViewScreenViewModel_Factory implements Factory<WebViewViewModel> {
  /**
   * Supplies the RoomStateManager that becomes the first constructor argument. The fields below
   * follow the same order as newInstance's parameters.
   */
  private Provider<RoomStateManager> appDatabaseProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  private Provider<GlobalConfigManager> accountManagerProvider;

  private Provider<H5TicketResolver> ticketResolverProvider;

  private Provider<AnalyticsManager> httpClientProvider;

  private Provider<KinesisLogger> kinesisLogManagerProvider;

  private Provider<UploadManager> configManagerProvider;

  private Provider<GameRepository> webRepositoryProvider;

  private Provider<RewardedAdChangeTracker> rewardedAdManagerProvider;

  private Provider<GameAnalytics> applicationScopeProvider;

  /**
   * Only stores the providers and calls none of them, so creating the factory creates no
   * dependency. A null provider would fail only when get() dereferences it.
   */
  public WebViewScreenViewModel_Factory(Provider<RoomStateManager> appDatabaseProvider,
      Provider<UiEventManager> sessionManagerProvider,
      Provider<GlobalConfigManager> accountManagerProvider,
      Provider<H5TicketResolver> ticketResolverProvider,
      Provider<AnalyticsManager> httpClientProvider,
      Provider<KinesisLogger> kinesisLogManagerProvider,
      Provider<UploadManager> configManagerProvider,
      Provider<GameRepository> webRepositoryProvider,
      Provider<RewardedAdChangeTracker> rewardedAdManagerProvider,
      Provider<GameAnalytics> applicationScopeProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.ticketResolverProvider = ticketResolverProvider;
    this.httpClientProvider = httpClientProvider;
    this.kinesisLogManagerProvider = kinesisLogManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.webRepositoryProvider = webRepositoryProvider;
    this.rewardedAdManagerProvider = rewardedAdManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Providers are resolved from left to right. If one throws, the later providers are never
    // called and no view model is built.
    return newInstance(appDatabaseProvider.get(), sessionManagerProvider.get(), accountManagerProvider.get(), ticketResolverProvider.get(), httpClientProvider.get(), kinesisLogManagerProvider.get(), configManagerProvider.get(), webRepositoryProvider.get(), rewardedAdManagerProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Needs no providers when the ten dependencies are already available. The arguments reach the
   * WebViewViewModel constructor in exactly this order.
   */
  public static WebViewViewModel newInstance(RoomStateManager appDatabase,
      UiEventManager sessionManager, GlobalConfigManager accountManager,
      H5TicketResolver ticketResolver, AnalyticsManager httpClient, KinesisLogger kinesisLogManager,
      UploadManager configManager, GameRepository webRepository,
      RewardedAdChangeTracker rewardedAdManager, GameAnalytics applicationScope) {
    return new WebViewViewModel(appDatabase, sessionManager, accountManager, ticketResolver, httpClient, kinesisLogManager, configManager, webRepository, rewardedAdManager, applicationScope);
  }
}
