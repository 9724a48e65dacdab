/*
 * Builds ProfileViewModel from a user wallet repository, an agent repository, a UI event manager
 * and a SavedStateHandle. create() and the constructor store the four providers. get() resolves
 * all four in field order and passes the results to newInstance, whose parameters match the
 * ProfileViewModel constructor one to one. The field profileRepositoryProvider carries an
 * AgentRepository, and that object becomes the second constructor argument.
 */
package com.dratera.biubiuclubchat.viewmodel.profile;

import androidx.lifecycle.SavedStateHandle;

import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AgentRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private Provider<UserWalletRepository> userRepositoryProvider;

  private Provider<AgentRepository> profileRepositoryProvider;

  private Provider<UiEventManager> managerProvider;

  /**
   * This provider is read on each get(), so every view model receives the handle supplied at the
   * moment that view model is built.
   */
  private Provider<SavedStateHandle> savedStateHandleProvider;

  public ProfileViewModel_Factory(Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AgentRepository> profileRepositoryProvider,
      Provider<UiEventManager> managerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.managerProvider = managerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  public static ProfileViewModel_Factory create(
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AgentRepository> profileRepositoryProvider,
      Provider<UiEventManager> managerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ProfileViewModel_Factory(userRepositoryProvider, profileRepositoryProvider, managerProvider, savedStateHandleProvider);
  }

  @Override
  public ProfileViewModel get() {
    return newInstance(userRepositoryProvider.get(), profileRepositoryProvider.get(), managerProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Can be called directly with ready objects, bypassing the providers, to build the view model
   * from the same four arguments.
   */
  public static ProfileViewModel newInstance(UserWalletRepository userRepository,
      AgentRepository profileRepository, UiEventManager manager,
      SavedStateHandle savedStateHandle) {
    return new ProfileViewModel(userRepository, profileRepository, manager, savedStateHandle);
  }
}
