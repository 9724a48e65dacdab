/*
 * Builds JalveVelChain objects from the anchor, user wallet and agent repositories, a
 * UiEventManager and the main application CoroutineScope. get() resolves the five providers in
 * that order, and newInstance passes them unchanged to the JalveVelChain constructor. The
 * UiEventManager comes from its own provider, so a scoped binding lets this chain share it with
 * other users. The factory itself caches nothing.
 */
package com.dratera.biubiuclubchat.manager;

import kotlinx.coroutines.CoroutineScope;

import com.dratera.biubiuclubchat.repository.AgentRepository;
import com.dratera.biubiuclubchat.repository.AnchorRepository;
import com.dratera.biubiuclubchat.repository.UserWalletRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.dratera.biubiuclubchat.di.ApplicationMainScope")
@DaggerGenerated
public final class JalveVelManager_Factory implements Factory<JalveVelChain> {
  private final Provider<AnchorRepository> anchorRepositoryProvider;

  /**
   * Provides the UserWalletRepository, which fills the constructor's second parameter.
   */
  private final Provider<UserWalletRepository> userRepositoryProvider;

  private final Provider<AgentRepository> agentRepositoryProvider;

  /**
   * Supplies the UiEventManager, the same type that GlobalManager_Factory builds.
   */
  private final Provider<UiEventManager> globalManagerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public JalveVelManager_Factory(Provider<AnchorRepository> anchorRepositoryProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<CoroutineScope> scopeProvider) {
    this.anchorRepositoryProvider = anchorRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.agentRepositoryProvider = agentRepositoryProvider;
    this.globalManagerProvider = globalManagerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public JalveVelChain get() {
    // Each call builds a fresh JalveVelChain. The scope value is fetched last, after all the
    // repositories, and a provider that throws stops construction at that point.
    return newInstance(anchorRepositoryProvider.get(), userRepositoryProvider.get(), agentRepositoryProvider.get(), globalManagerProvider.get(), scopeProvider.get());
  }

  public static JalveVelManager_Factory create(
      Provider<AnchorRepository> anchorRepositoryProvider,
      Provider<UserWalletRepository> userRepositoryProvider,
      Provider<AgentRepository> agentRepositoryProvider,
      Provider<UiEventManager> globalManagerProvider, Provider<CoroutineScope> scopeProvider) {
    return new JalveVelManager_Factory(anchorRepositoryProvider, userRepositoryProvider, agentRepositoryProvider, globalManagerProvider, scopeProvider);
  }

  /**
   * Argument order must stay in line with JalveVelChain's constructor.
   */
  public static JalveVelChain newInstance(AnchorRepository anchorRepository,
      UserWalletRepository userRepository, AgentRepository agentRepository,
      UiEventManager globalManager, CoroutineScope scope) {
    // The three repositories have distinct types, so swapping two of them is a compile error
    // rather than a silent mix-up.
    return new JalveVelChain(anchorRepository, userRepository, agentRepository, globalManager, scope);
  }
}
