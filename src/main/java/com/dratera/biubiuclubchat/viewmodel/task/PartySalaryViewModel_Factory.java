/*
 * Creates PartySalaryViewModel for Dagger from one AnchorRepository provider. create wraps the
 * constructor, and get resolves the repository on every call and passes it to newInstance, so each
 * call returns a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.task;

import com.dratera.biubiuclubchat.repository.AnchorRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import party.viewmodel.PartySalaryViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PartySalaryViewModel_Factory implements Factory<PartySalaryViewModel> {
  private Provider<AnchorRepository> partyRepositoryProvider;

  public PartySalaryViewModel_Factory(Provider<AnchorRepository> partyRepositoryProvider) {
    this.partyRepositoryProvider = partyRepositoryProvider;
  }

  public static PartySalaryViewModel_Factory create(
      Provider<AnchorRepository> partyRepositoryProvider) {
    return new PartySalaryViewModel_Factory(partyRepositoryProvider);
  }

  @Override
  public PartySalaryViewModel get() {
    // The repository is fetched only here and not at construction, so building the factory never
    // triggers creation of the repository.
    return newInstance(partyRepositoryProvider.get());
  }

  public static PartySalaryViewModel newInstance(AnchorRepository partyRepository) {
    return new PartySalaryViewModel(partyRepository);
  }
}
