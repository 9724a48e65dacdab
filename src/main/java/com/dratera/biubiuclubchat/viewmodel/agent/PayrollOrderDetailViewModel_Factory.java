/*
 * Creates PayrollDetailViewModel for Dagger, although the factory carries the order-detail name.
 * create() stores three providers, get() resolves them and newInstance() calls the constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UploadManager;
import com.dratera.biubiuclubchat.repository.AgentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayrollOrderDetailViewModel_Factory implements Factory<PayrollDetailViewModel> {
  private Provider<AgentRepository> agentRepositoryProvider;

  /**
   * Supplies the UploadManager that the view model receives as notificationManager.
   */
  private Provider<UploadManager> notificationManagerProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  /**
   * The constructor is private, so create() is the only way to obtain a factory, and it resolves
   * no provider until get() runs.
   */
  private PayrollOrderDetailViewModel_Factory(Provider<AgentRepository> agentRepositoryProvider,
      Provider<UploadManager> notificationManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * Queries the agent repository, the UploadManager and the UiEventManager providers in that
   * order, then builds the view model. A provider that throws stops construction.
   */
  @Override
  public PayrollDetailViewModel get() {
    return newInstance(agentRepositoryProvider.get(), notificationManagerProvider.get(), sessionManagerProvider.get());
  }

  public static PayrollOrderDetailViewModel_Factory create(
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<UploadManager> notificationManagerProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    return new PayrollOrderDetailViewModel_Factory(agentRepositoryProvider, notificationManagerProvider, sessionManagerProvider);
  }

  public static PayrollDetailViewModel newInstance(AgentRepository agentRepository,
      UploadManager notificationManager, UiEventManager sessionManager) {
    return new PayrollDetailViewModel(agentRepository, notificationManager, sessionManager);
  }
}
