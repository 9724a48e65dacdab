/*
 * Builds a GeneralSettingsViewModel for Dagger from one stored Context provider. Each get() calls
 * the provider once and constructs a new view model through newInstance.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import android.content.Context;

import app.account.GeneralSettingsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GeneralSettingsViewModel_Factory implements Factory<GeneralSettingsViewModel> {
  private Provider contextProvider;

  /**
   * Stores the provider without calling it.
   */
  public GeneralSettingsViewModel_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static GeneralSettingsViewModel_Factory create(Provider contextProvider) {
    return new GeneralSettingsViewModel_Factory(contextProvider);
  }

  public static GeneralSettingsViewModel newInstance(Context paramContext) {
    return new GeneralSettingsViewModel(paramContext);
  }

  @Override
  public GeneralSettingsViewModel get() {
    // The provider's value is cast to Context, so a provider bound to another type fails here with
    // ClassCastException.
    return newInstance((Context)this.contextProvider.get());
  }
}
