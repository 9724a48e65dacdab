package com.dratera.biubiuclubchat.ui.activity.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject OfficialMessageActivity members.
 */
@OriginatingElement(
    topLevelClass = OfficialMessageActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MessageActivityEntryPoint3 {
  void injectOfficialMessageActivity(OfficialMessageActivity officialMessageActivity);
}
