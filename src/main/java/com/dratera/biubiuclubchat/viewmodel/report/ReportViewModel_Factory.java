/*
 * Builds ReportViewModel instances from four providers: a user wallet repository, a UI event
 * manager, an analytics manager and a SavedStateHandle. The providers are kept from construction
 * or create. Each get call resolves all four and passes them to newInstance, which invokes the
 * view model constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.report;

import androidx.lifecycle.SavedStateHandle;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.report.ReportViewModel;

import app.analytics.AnalyticsManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  /**
   * Named for a session repository, this field holds the UserWalletRepository provider, the first
   * constructor argument.
   */
  private Provider<UserWalletRepository> sessionRepositoryProvider;

  /**
   * Supplies the UiEventManager, the second constructor argument.
   */
  private Provider<UiEventManager> managerProvider;

  private Provider<AnalyticsManager> ownerProvider;

  /**
   * Supplies the SavedStateHandle passed as the fourth constructor argument.
   */
  private Provider<SavedStateHandle> lifecycleProvider;

  public ReportViewModel_Factory(Provider<UserWalletRepository> sessionRepositoryProvider,
      Provider<UiEventManager> managerProvider, Provider<AnalyticsManager> ownerProvider,
      Provider<SavedStateHandle> lifecycleProvider) {
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.managerProvider = managerProvider;
    this.ownerProvider = ownerProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  public static ReportViewModel_Factory create(
      Provider<UserWalletRepository> sessionRepositoryProvider,
      Provider<UiEventManager> managerProvider, Provider<AnalyticsManager> ownerProvider,
      Provider<SavedStateHandle> lifecycleProvider) {
    return new ReportViewModel_Factory(sessionRepositoryProvider, managerProvider, ownerProvider, lifecycleProvider);
  }

  @Override
  public ReportViewModel get() {
    // ownerProvider yields the AnalyticsManager and lifecycleProvider a SavedStateHandle. The argument order
    // must match the ReportViewModel constructor.
    return newInstance(sessionRepositoryProvider.get(), managerProvider.get(), ownerProvider.get(), lifecycleProvider.get());
  }

  /**
   * Static route for callers that already hold all four dependencies, bypassing providers
   * entirely.
   */
  public static ReportViewModel newInstance(UserWalletRepository sessionRepository,
      UiEventManager manager, AnalyticsManager owner, SavedStateHandle lifecycle) {
    return new ReportViewModel(sessionRepository, manager, owner, lifecycle);
  }
}
