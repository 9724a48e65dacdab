/*
 * Dagger factory that builds a UserInfoProvider from a wallet repository, a UserDressFetcher and a
 * coroutine scope. create only stores the three providers; get resolves one value from each and
 * hands them to newInstance, which calls the constructor. The annotations record a Singleton scope
 * and the ApplicationIoScope qualifier, which applies to the scope dependency.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    "javax.inject.Singleton"
)
@QualifierMetadata(
    "com.dratera.biubiuclubchat.di.ApplicationIoScope"
)
@DaggerGenerated
public final class UserInfoProvider_Factory implements Factory<UserInfoProvider> {
  private final Provider<UserWalletRepository> userRepositoryProvider;

  private final Provider<UserDressFetcher> imDressSourceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public UserInfoProvider_Factory(Provider<UserWalletRepository> userRepositoryProvider,
      Provider<UserDressFetcher> imDressSourceProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.imDressSourceProvider = imDressSourceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UserInfoProvider get() {
    // Every call resolves all three providers and builds a new UserInfoProvider; keeping one
    // shared instance under the Singleton scope is left to whatever wraps this factory.
    return newInstance(userRepositoryProvider.get(), imDressSourceProvider.get(), scopeProvider.get());
  }

  public static UserInfoProvider_Factory create(Provider<UserWalletRepository> userRepositoryProvider,
      Provider<UserDressFetcher> imDressSourceProvider,
      Provider<CoroutineScope> scopeProvider) {
    // Nothing is resolved here, so building this factory does not build any dependency.
    return new UserInfoProvider_Factory(userRepositoryProvider, imDressSourceProvider, scopeProvider);
  }

  public static UserInfoProvider newInstance(UserWalletRepository userRepository,
      UserDressFetcher imDressSource, CoroutineScope scope) {
    // Argument order must match the UserInfoProvider constructor: repository, dress fetcher, then
    // scope.
    return new UserInfoProvider(userRepository, imDressSource, scope);
  }
}
