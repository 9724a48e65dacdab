/*
 * Entry point in ActivityComponent through which the component injects LanguageActivity, which it
 * records as its originating class.
 */
package com.dratera.biubiuclubchat.ui.activity.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = LanguageActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LanguageActivityEntryPoint {
  /**
   * Implemented by the activity component to set LanguageActivity's injected members.
   */
  void inject(LanguageActivity languageActivity);
}
