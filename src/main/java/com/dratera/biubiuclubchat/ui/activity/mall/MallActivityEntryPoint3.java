package com.dratera.biubiuclubchat.ui.activity.mall;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject MallGiveFriendActivity members.
 */
@OriginatingElement(
    topLevelClass = MallGiveFriendActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MallActivityEntryPoint3 {
  void injectMallGiveFriendActivity(MallGiveFriendActivity mallGiveFriendActivity);
}
