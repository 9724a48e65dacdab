/*
 * Dagger factory that builds an AgentViewModel3 from one AgentRepository provider. Each call to
 * get asks the provider for a repository and passes it to newInstance.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

import com.dratera.biubiuclubchat.repository.AgentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SellerRecordViewModel_Factory implements Factory<AgentViewModel3> {
  /**
   * Set once by the constructor. It is read again on every get.
   */
  private Provider<AgentRepository> repositoryProvider;

  public SellerRecordViewModel_Factory(Provider<AgentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static SellerRecordViewModel_Factory create(Provider<AgentRepository> repositoryProvider) {
    return new SellerRecordViewModel_Factory(repositoryProvider);
  }

  @Override
  public AgentViewModel3 get() {
    // A new AgentViewModel3 is created on each call. The repository may be new or shared,
    // depending on the provider.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Builds the view model straight from a repository object, with no provider involved.
   */
  public static AgentViewModel3 newInstance(AgentRepository repository) {
    return new AgentViewModel3(repository);
  }
}
