/*
 * Dagger Factory that produces a RepositoryErrorHandler from a UiEventManager, an UpgradeManager
 * and a JalveVelChain. get() resolves only the UiEventManager; the other two reach the handler as
 * javax.inject.Provider references, so newInstance takes one plain object and two providers. The
 * three providers are held in final fields set through the constructor or create(), which both
 * take them in the order event manager, upgrade manager, JalveVelChain.
 */
package com.dratera.biubiuclubchat.repository;

import com.dratera.biubiuclubchat.manager.JalveVelChain;
import com.dratera.biubiuclubchat.manager.UiEventManager;
import com.dratera.biubiuclubchat.manager.UpgradeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DefaultRepositoryErrorHandler_Factory implements Factory<RepositoryErrorHandler> {
  /**
   * The only one of the three providers on which this factory calls get().
   */
  private final Provider<UiEventManager> globalManagerProvider;

  /**
   * Forwarded untouched, so an UpgradeManager is created only if the handler requests one.
   */
  private final Provider<UpgradeManager> upgradeManagerProvider;

  /**
   * Also forwarded untouched, so building the handler does not create a JalveVelChain.
   */
  private final Provider<JalveVelChain> jalveVelManagerProvider;

  public DefaultRepositoryErrorHandler_Factory(Provider<UiEventManager> globalManagerProvider,
      Provider<UpgradeManager> upgradeManagerProvider,
      Provider<JalveVelChain> jalveVelManagerProvider) {
    this.globalManagerProvider = globalManagerProvider;
    this.upgradeManagerProvider = upgradeManagerProvider;
    this.jalveVelManagerProvider = jalveVelManagerProvider;
  }

  @Override
  public RepositoryErrorHandler get() {
    // UiEventManager is resolved now, while UpgradeManager and JalveVelChain are handed over as
    // providers and resolved only when the handler asks for them. The order must stay event
    // manager, upgrade provider, anchor-auth provider to match newInstance.
    return newInstance(globalManagerProvider.get(), upgradeManagerProvider, jalveVelManagerProvider);
  }

  public static DefaultRepositoryErrorHandler_Factory create(
      Provider<UiEventManager> globalManagerProvider,
      Provider<UpgradeManager> upgradeManagerProvider,
      Provider<JalveVelChain> jalveVelManagerProvider) {
    return new DefaultRepositoryErrorHandler_Factory(globalManagerProvider, upgradeManagerProvider, jalveVelManagerProvider);
  }

  public static RepositoryErrorHandler newInstance(UiEventManager globalManager,
      javax.inject.Provider<UpgradeManager> upgradeManager,
      javax.inject.Provider<JalveVelChain> jalveVelManager) {
    return new RepositoryErrorHandler(globalManager, upgradeManager, jalveVelManager);
  }
}
