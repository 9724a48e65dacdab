/*
 * Holds two providers set once in the constructor and turns them into an AgentViewModel2 on
 * demand. get() resolves both and passes them to newInstance(), which calls the constructor.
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
 * No qualifiers apply. Builds a new AgentViewModel2 (the payroll settings view model) from the
 * agent repository and the UI event manager.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayrollSettingsViewModel_Factory implements Factory<AgentViewModel2> {
  private Provider<AgentRepository> agentRepositoryProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  /**
   * Stores both providers without resolving them, so nothing is built until get().
   */
  public PayrollSettingsViewModel_Factory(Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  /**
   * The repository provider is asked before the UiEventManager provider, matching the constructor
   * order.
   */
  @Override
  public AgentViewModel2 get() {
    return newInstance(agentRepositoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Usable without providers when both values are already at hand.
   */
  public static AgentViewModel2 newInstance(AgentRepository agentRepository,
      UiEventManager sessionManager) {
    return new AgentViewModel2(agentRepository, sessionManager);
  }
}
