package com.dratera.biubiuclubchat.ui.activity.medal;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject MedalPreviewActivity members.
 */
@OriginatingElement(
    topLevelClass = MedalPreviewActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MedalActivityEntryPoint2 {
  void injectMedalPreviewActivity(MedalPreviewActivity medalPreviewActivity);
}
