/*
 * Builds a ChangePasswordViewModel for Dagger from five stored providers, one for each constructor
 * argument. The constructor and create only keep the providers. Each get() resolves all five once
 * and passes them to newInstance, which creates a new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import androidx.lifecycle.SavedStateHandle;

import app.account.ChangePasswordViewModel;

import com.dratera.biubiuclubchat.manager.JalveVelChain;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.repository.AuthRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChangePasswordViewModel_Factory implements Factory<ChangePasswordViewModel> {
  /**
   * Must yield the AuthRepository, the first argument.
   */
  private Provider repositoryProvider;

  /**
   * Must yield the UserWalletRepository.
   */
  private Provider userRepositoryProvider;

  private Provider managerProvider;

  /**
   * Supplies the JalveVelChain argument, the fourth one.
   */
  private Provider validatorProvider;

  /**
   * Despite its name, this provider must yield the SavedStateHandle, which is passed last.
   */
  private Provider lifecycleProvider;

  /**
   * Stores the providers without calling any of them; resolution waits until get().
   */
  public ChangePasswordViewModel_Factory(Provider repositoryProvider,
      Provider userRepositoryProvider, Provider managerProvider, Provider validatorProvider,
      Provider lifecycleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.managerProvider = managerProvider;
    this.validatorProvider = validatorProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  /**
   * Static entry point that matches the constructor.
   */
  public static ChangePasswordViewModel_Factory create(Provider repositoryProvider,
      Provider userRepositoryProvider, Provider managerProvider, Provider validatorProvider,
      Provider lifecycleProvider) {
    return new ChangePasswordViewModel_Factory(repositoryProvider, userRepositoryProvider, managerProvider, validatorProvider, lifecycleProvider);
  }

  /**
   * Constructs the view model directly, for callers that already hold all five dependencies in
   * this argument order.
   */
  public static ChangePasswordViewModel newInstance(AuthRepository paramAuthRepository,
      UserWalletRepository paramUserWalletRepository, UiEventManager paramUiEventManager,
      JalveVelChain paramJalveVelChain, SavedStateHandle paramSavedStateHandle) {
    return new ChangePasswordViewModel(paramAuthRepository, paramUserWalletRepository, paramUiEventManager, paramJalveVelChain, paramSavedStateHandle);
  }

  @Override
  public ChangePasswordViewModel get() {
    // The order follows newInstance: managerProvider yields the UiEventManager before
    // validatorProvider yields the JalveVelChain. A swapped or wrong provider throws
    // ClassCastException.
    return newInstance((AuthRepository)this.repositoryProvider.get(), (UserWalletRepository)this.userRepositoryProvider.get(), (UiEventManager)this.managerProvider.get(), (JalveVelChain)this.validatorProvider.get(), (SavedStateHandle)this.lifecycleProvider.get());
  }
}
