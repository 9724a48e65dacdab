/*
 * Builds an AccountSecurityViewModel for Dagger from four stored providers, one for each
 * constructor argument. The constructor and create only keep them. Each get() calls all four once,
 * casts the results and passes them to newInstance, which creates a new view model. Callers that
 * already hold the dependencies can use newInstance alone.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.AccountSecurityViewModel;

import com.dratera.biubiuclubchat.manager.AuthManager;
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
public final class AccountSecurityViewModel_Factory implements Factory<AccountSecurityViewModel> {
  private Provider repositoryProvider;

  private Provider userRepositoryProvider;

  /**
   * Despite its name, this provider must yield the AuthManager, the third argument.
   */
  private Provider securityProvider;

  private Provider managerProvider;

  /**
   * Stores the providers without resolving any of them.
   */
  public AccountSecurityViewModel_Factory(Provider repositoryProvider,
      Provider userRepositoryProvider, Provider securityProvider, Provider managerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.securityProvider = securityProvider;
    this.managerProvider = managerProvider;
  }

  public static AccountSecurityViewModel_Factory create(Provider repositoryProvider,
      Provider userRepositoryProvider, Provider securityProvider, Provider managerProvider) {
    return new AccountSecurityViewModel_Factory(repositoryProvider, userRepositoryProvider, securityProvider, managerProvider);
  }

  public static AccountSecurityViewModel newInstance(AuthRepository paramAuthRepository,
      UserWalletRepository paramUserWalletRepository, AuthManager paramAuthManager,
      UiEventManager paramUiEventManager) {
    return new AccountSecurityViewModel(paramAuthRepository, paramUserWalletRepository, paramAuthManager, paramUiEventManager);
  }

  @Override
  public AccountSecurityViewModel get() {
    // The casts follow argument order: repositoryProvider gives the AuthRepository,
    // userRepositoryProvider the UserWalletRepository and managerProvider the UiEventManager. A
    // provider of another type fails here with ClassCastException.
    return newInstance((AuthRepository)this.repositoryProvider.get(), (UserWalletRepository)this.userRepositoryProvider.get(), (AuthManager)this.securityProvider.get(), (UiEventManager)this.managerProvider.get());
  }
}
