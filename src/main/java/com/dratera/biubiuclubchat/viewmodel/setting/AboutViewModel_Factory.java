/*
 * Builds an UpgradeViewModel for Dagger from two stored providers. The constructor and create only
 * keep them. Each get() calls both once and passes the results to newInstance, which constructs a
 * new view model.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.UpgradeViewModel;

import com.dratera.biubiuclubchat.manager.GlobalConfigManager;
import com.dratera.biubiuclubchat.manager.UpgradeManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AboutViewModel_Factory implements Factory<UpgradeViewModel> {
  private Provider settingsProvider;

  private Provider managerProvider;

  /**
   * No provider is called here; resolution waits until get().
   */
  public AboutViewModel_Factory(Provider settingsProvider, Provider managerProvider) {
    this.settingsProvider = settingsProvider;
    this.managerProvider = managerProvider;
  }

  public static AboutViewModel_Factory create(Provider settingsProvider, Provider managerProvider) {
    return new AboutViewModel_Factory(settingsProvider, managerProvider);
  }

  public static UpgradeViewModel newInstance(UpgradeManager paramUpgradeManager,
      GlobalConfigManager paramGlobalConfigManager) {
    return new UpgradeViewModel(paramUpgradeManager, paramGlobalConfigManager);
  }

  @Override
  public UpgradeViewModel get() {
    // By position, settingsProvider must yield the UpgradeManager and managerProvider the
    // GlobalConfigManager; a mismatch fails at the cast with ClassCastException.
    return newInstance((UpgradeManager)this.settingsProvider.get(), (GlobalConfigManager)this.managerProvider.get());
  }
}
