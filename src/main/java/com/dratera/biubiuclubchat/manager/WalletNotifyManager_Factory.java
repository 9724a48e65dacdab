/*
 * Dagger factory that assembles a WalletNotifyManager from the chat manager, the wallet
 * repository, the UI event manager, analytics and a coroutine scope. create stores the five
 * providers without resolving them; get pulls one value from each in constructor order and passes
 * them to newInstance. The metadata marks the built type Singleton-scoped and ties the scope
 * dependency to the ApplicationMainScope qualifier.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import app.analytics.AnalyticsManager;

import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class WalletNotifyManager_Factory implements Factory<WalletNotifyManager> {
  private final Provider<ImChatManager> imManagerProvider;

  private final Provider<UserWalletRepository> userRepositoryProvider;

  /**
   * Supplies a UiEventManager under the field name globalManagerProvider, matching the
   * globalManager constructor parameter.
   */
  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The coroutine scope bound under the ApplicationMainScope qualifier recorded above.
   */
  private final Provider<CoroutineScope> scopeProvider;

  public WalletNotifyManager_Factory(Provider<ImChatManager> imManagerProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<UiEventManager> globalManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.imManagerProvider = imManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public WalletNotifyManager get() {
    // Resolves chat manager, repository, UI event manager, analytics, then scope; each call builds
    // a new WalletNotifyManager, so single-instance behaviour comes from the wrapping binding.
    return newInstance(imManagerProvider.get(), userRepositoryProvider.get(), globalManagerProvider.get(), analyticsManagerProvider.get(), scopeProvider.get());
  }

  public static WalletNotifyManager_Factory create(Provider<ImChatManager> imManagerProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<UiEventManager> globalManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<CoroutineScope> scopeProvider) {
    // Only stores the providers; none is resolved until get is called.
    return new WalletNotifyManager_Factory(imManagerProvider, userRepositoryProvider, globalManagerProvider, analyticsManagerProvider, scopeProvider);
  }

  public static WalletNotifyManager newInstance(ImChatManager imManager,
      UserWalletRepository userRepository, UiEventManager globalManager, AnalyticsManager analyticsManager,
      CoroutineScope scope) {
    // Argument order must match the WalletNotifyManager constructor exactly, as get relies on this
    // order.
    return new WalletNotifyManager(imManager, userRepository, globalManager, analyticsManager, scope);
  }
}
