package com.dratera.biubiuclubchat.ui.activity.message;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject LikesMessageActivity members.
 */
@OriginatingElement(
    topLevelClass = LikesMessageActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MessageActivityEntryPoint2 {
  void injectLikesMessageActivity(LikesMessageActivity likesMessageActivity);
}
