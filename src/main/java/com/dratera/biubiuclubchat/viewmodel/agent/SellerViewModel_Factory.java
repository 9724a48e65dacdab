/*
 * Dagger factory that builds AgentViewModel5 from seven dependency providers. create or the
 * constructor stores the providers. Then get reads one value from each and passes them to
 * newInstance, which calls the AgentViewModel5 constructor. The arguments flow in the same order
 * at every step.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import com.dratera.biubiuclubchat.manager.GlobalConfigManager;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.manager.UpgradeManager;
import com.dratera.biubiuclubchat.repository.AgentRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import app.analytics.AnalyticsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SellerViewModel_Factory implements Factory<AgentViewModel5> {
  /**
   * There is one provider per AgentViewModel5 constructor argument. The field names do not match
   * their types: paymentClientProvider supplies AnalyticsManager, and sessionManagerProvider
   * supplies UiEventManager. Go by the type when changing the wiring.
   */
  private Provider<AgentRepository> repositoryProvider;

  private Provider<UserWalletRepository> recordRepositoryProvider;

  private Provider<AnalyticsManager> paymentClientProvider;

  private Provider<UploadManager> accountManagerProvider;

  private Provider<UpgradeManager> notificationManagerProvider;

  private Provider<GlobalConfigManager> settingsManagerProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  /**
   * The order of the parameters must stay in step with create, get and newInstance. A reordered
   * list could compile yet pass the wrong dependency wherever two adjacent types line up.
   */
  public SellerViewModel_Factory(Provider<AgentRepository> repositoryProvider,
      Provider<UserWalletRepository> recordRepositoryProvider,
      Provider<AnalyticsManager> paymentClientProvider,
      Provider<UploadManager> accountManagerProvider,
      Provider<UpgradeManager> notificationManagerProvider,
      Provider<GlobalConfigManager> settingsManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
    this.paymentClientProvider = paymentClientProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static SellerViewModel_Factory create(Provider<AgentRepository> repositoryProvider,
      Provider<UserWalletRepository> recordRepositoryProvider,
      Provider<AnalyticsManager> paymentClientProvider,
      Provider<UploadManager> accountManagerProvider,
      Provider<UpgradeManager> notificationManagerProvider,
      Provider<GlobalConfigManager> settingsManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    // Passes the seven providers through in the same order the constructor takes them.
    return new SellerViewModel_Factory(repositoryProvider, recordRepositoryProvider, paymentClientProvider, accountManagerProvider, notificationManagerProvider, settingsManagerProvider, sessionManagerProvider);
  }

  @Override
  public AgentViewModel5 get() {
    // Asks each provider for a value on every call, in field order. Every get therefore returns a
    // new AgentViewModel5, while the scope of each dependency is up to its provider.
    return newInstance(repositoryProvider.get(), recordRepositoryProvider.get(), paymentClientProvider.get(), accountManagerProvider.get(), notificationManagerProvider.get(), settingsManagerProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Builds the view model from objects already in hand, bypassing the providers.
   */
  public static AgentViewModel5 newInstance(AgentRepository repository,
      UserWalletRepository recordRepository, AnalyticsManager paymentClient,
      UploadManager accountManager, UpgradeManager notificationManager,
      GlobalConfigManager settingsManager, UiEventManager sessionManager) {
    // The argument order must match the AgentViewModel5 constructor exactly.
    return new AgentViewModel5(repository, recordRepository, paymentClient, accountManager, notificationManager, settingsManager, sessionManager);
  }
}
