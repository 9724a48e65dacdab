/*
 * Builds PayrollGrabViewModel for Dagger from an AgentRepository and a UiEventManager. get()
 * resolves both providers and passes them to newInstance(), which calls the constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AgentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata is empty, so neither input is qualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayrollGrabViewModel_Factory implements Factory<PayrollGrabViewModel> {
  private Provider<AgentRepository> agentRepositoryProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  /**
   * Private, so the only way to get an instance is create(). Outside code can still build the view
   * model directly with newInstance().
   */
  private PayrollGrabViewModel_Factory(Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static PayrollGrabViewModel_Factory create(
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    return new PayrollGrabViewModel_Factory(agentRepositoryProvider, sessionManagerProvider);
  }

  /**
   * The repository provider is queried before the UiEventManager provider, matching the
   * constructor's parameter order.
   */
  @Override
  public PayrollGrabViewModel get() {
    return newInstance(agentRepositoryProvider.get(), sessionManagerProvider.get());
  }

  public static PayrollGrabViewModel newInstance(AgentRepository agentRepository,
      UiEventManager sessionManager) {
    return new PayrollGrabViewModel(agentRepository, sessionManager);
  }
}
