package com.dratera.biubiuclubchat.ui.activity.user;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject EditBasicInfoActivity members.
 */
@OriginatingElement(
    topLevelClass = EditBasicInfoActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface UserActivityEntryPoint2 {
  void injectEditBasicInfoActivity(EditBasicInfoActivity editBasicInfoActivity);
}
