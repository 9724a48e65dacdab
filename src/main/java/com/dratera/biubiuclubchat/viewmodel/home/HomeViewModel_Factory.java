/*
 * Lets Dagger produce HomeViewModel2 objects: one provider is stored at construction or via
 * create, then get() resolves a GameSwitchManager and passes it to newInstance, which wraps it in
 * a new view model. The factory keeps no other state.
 */
package com.dratera.biubiuclubchat.viewmodel.home;

import com.dratera.biubiuclubchat.manager.GameSwitchManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Builds a new HomeViewModel2 on each get() from the single GameSwitchManager provider.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeViewModel_Factory implements Factory<HomeViewModel2> {
  private Provider<GameSwitchManager> managerProvider;

  public HomeViewModel_Factory(Provider<GameSwitchManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static HomeViewModel_Factory create(Provider<GameSwitchManager> managerProvider) {
    return new HomeViewModel_Factory(managerProvider);
  }

  @Override
  public HomeViewModel2 get() {
    return newInstance(managerProvider.get());
  }

  /**
   * Usable directly when a GameSwitchManager is already at hand, skipping the provider.
   */
  public static HomeViewModel2 newInstance(GameSwitchManager manager) {
    return new HomeViewModel2(manager);
  }
}
