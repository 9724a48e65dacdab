/*
 * Builds PayrollViewModel for Dagger from an AgentRepository and a UiEventManager. create() wraps
 * the two providers, get() resolves them, and newInstance() calls the constructor.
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
 * No qualifier applies to either input.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayrollViewModel_Factory implements Factory<PayrollViewModel> {
  private Provider<AgentRepository> agentRepositoryProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  /**
   * Private, so factories come only from create(), which stores the providers without resolving
   * them.
   */
  private PayrollViewModel_Factory(Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static PayrollViewModel_Factory create(Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    return new PayrollViewModel_Factory(agentRepositoryProvider, sessionManagerProvider);
  }

  /**
   * Resolves the repository first and the UiEventManager second, in constructor order.
   */
  @Override
  public PayrollViewModel get() {
    return newInstance(agentRepositoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Static path that skips the providers and takes ready values.
   */
  public static PayrollViewModel newInstance(AgentRepository agentRepository,
      UiEventManager sessionManager) {
    return new PayrollViewModel(agentRepository, sessionManager);
  }
}
