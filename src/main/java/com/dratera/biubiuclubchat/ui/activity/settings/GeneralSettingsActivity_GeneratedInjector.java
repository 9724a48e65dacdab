package com.dratera.biubiuclubchat.ui.activity.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector of GeneralSettingsActivity in the activity component; Hilt_GeneralSettingsActivity casts the component to it.
 */
@OriginatingElement(
    topLevelClass = GeneralSettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface GeneralSettingsActivity_GeneratedInjector {
  void injectGeneralSettingsActivity(GeneralSettingsActivity activity);
}
