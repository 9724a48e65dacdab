package com.dratera.biubiuclubchat.ui.activity.user;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject EditAboutMeActivity members.
 */
@OriginatingElement(
    topLevelClass = EditAboutMeActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface UserActivityEntryPoint1 {
  void injectEditAboutMeActivity(EditAboutMeActivity editAboutMeActivity);
}
