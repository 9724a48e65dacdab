/*
 * Builds AgentUserListViewModel for Dagger. create() keeps three providers, and get() resolves
 * each and passes the values to newInstance(), which calls the constructor. No Context is injected
 * here.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import androidx.lifecycle.SavedStateHandle;

import com.dratera.biubiuclubchat.repository.AgentRepository;
import com.dratera.biubiuclubchat.repository.IndexRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata is empty, so none of the three inputs carries a qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AgentUserListViewModel_Factory implements Factory<AgentUserListViewModel> {
  private Provider<AgentRepository> agentRepositoryProvider;

  /**
   * Holds IndexRepository providers, and the view model receives the value as agentUserRepository.
   */
  private Provider<IndexRepository> agentUserRepositoryProvider;

  private Provider<SavedStateHandle> savedStateHandleProvider;

  public AgentUserListViewModel_Factory(Provider<AgentRepository> agentRepositoryProvider,
      Provider<IndexRepository> agentUserRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.agentUserRepositoryProvider = agentUserRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  public static AgentUserListViewModel_Factory create(
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<IndexRepository> agentUserRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AgentUserListViewModel_Factory(agentRepositoryProvider, agentUserRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * Resolves the agent repository, then the IndexRepository, then the SavedStateHandle, left to
   * right as Java evaluates arguments. The view model is built only after all three return.
   */
  @Override
  public AgentUserListViewModel get() {
    return newInstance(agentRepositoryProvider.get(), agentUserRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static AgentUserListViewModel newInstance(AgentRepository agentRepository,
      IndexRepository agentUserRepository, SavedStateHandle savedStateHandle) {
    return new AgentUserListViewModel(agentRepository, agentUserRepository, savedStateHandle);
  }
}
