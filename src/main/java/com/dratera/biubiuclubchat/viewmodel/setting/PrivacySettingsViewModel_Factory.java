/*
 * Builds PrivacySettingsViewModel with no dependencies; get and newInstance both call its
 * no-argument constructor, giving a new instance on every call.
 */
package com.dratera.biubiuclubchat.viewmodel.setting;

import app.account.PrivacySettingsViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PrivacySettingsViewModel_Factory implements Factory<PrivacySettingsViewModel> {
  @Override
  public PrivacySettingsViewModel get() {
    return newInstance();
  }

  public static PrivacySettingsViewModel newInstance() {
    return new PrivacySettingsViewModel();
  }
}
