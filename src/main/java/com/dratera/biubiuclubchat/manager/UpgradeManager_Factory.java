/*
 * Supplies UpgradeManager objects built from an AppRepository, a UiEventManager and a coroutine
 * scope. get() resolves the three providers in that order and passes them to newInstance, which
 * calls the UpgradeManager constructor. No object is cached, so each get() returns a new one.
 */
package com.dratera.biubiuclubchat.manager;

import com.dratera.biubiuclubchat.repository.AppRepository;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class UpgradeManager_Factory implements Factory<UpgradeManager> {
  private final Provider<AppRepository> globalRepositoryProvider;

  /**
   * Provides the UiEventManager that goes in as the second constructor argument.
   */
  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public UpgradeManager_Factory(Provider<AppRepository> globalRepositoryProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.globalRepositoryProvider = globalRepositoryProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UpgradeManager get() {
    // The providers are asked left to right, so a failure in the repository provider means the
    // other two are never called.
    return newInstance(globalRepositoryProvider.get(), globalManagerProvider.get(), scopeProvider.get());
  }

  public static UpgradeManager_Factory create(Provider<AppRepository> globalRepositoryProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new UpgradeManager_Factory(globalRepositoryProvider, globalManagerProvider, scopeProvider);
  }

  public static UpgradeManager newInstance(AppRepository appRepository,
      UiEventManager uiEventManager, CoroutineScope scope) {
    return new UpgradeManager(appRepository, uiEventManager, scope);
  }
}
