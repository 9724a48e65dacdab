package com.dratera.biubiuclubchat.ui.activity.chat;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject PrivateChatActivity members.
 */
@OriginatingElement(
    topLevelClass = PrivateChatActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface ChatActivityInjector {
  void injectPrivateChatActivity(PrivateChatActivity privateChatActivity);
}
