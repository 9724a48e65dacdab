/*
 * Builds AgentViewModel for Dagger under the payroll record name. create() stores an
 * AgentRepository provider and a UiEventManager provider, get() resolves both, and newInstance()
 * calls the AgentViewModel constructor.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AgentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayrollRecordViewModel_Factory implements Factory<AgentViewModel> {
  private Provider<AgentRepository> agentRepositoryProvider;

  private Provider<UiEventManager> sessionManagerProvider;

  /**
   * Public here, so the component can also construct the factory without create().
   */
  public PayrollRecordViewModel_Factory(Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static PayrollRecordViewModel_Factory create(
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> sessionManagerProvider) {
    return new PayrollRecordViewModel_Factory(agentRepositoryProvider, sessionManagerProvider);
  }

  /**
   * Repository first and UiEventManager second, matching the two-argument AgentViewModel
   * constructor.
   */
  @Override
  public AgentViewModel get() {
    return newInstance(agentRepositoryProvider.get(), sessionManagerProvider.get());
  }

  /**
   * Takes ready values and skips the providers. AgentViewModelMarker binds the same AgentViewModel
   * class into the view-model map.
   */
  public static AgentViewModel newInstance(AgentRepository agentRepository,
      UiEventManager sessionManager) {
    return new AgentViewModel(agentRepository, sessionManager);
  }
}
