/*
 * Declares the Hilt entry point, installed in the activity component, used to perform member
 * injection on PrivacySettingsActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PrivacySettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PrivacySettingsActivityEntryPoint {
  /**
   * The activity component provides this method, which fills PrivacySettingsActivity's injected
   * fields.
   */
  void inject(PrivacySettingsActivity privacySettingsActivity);
}
