package com.dratera.biubiuclubchat.ui.activity.guild;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject GuildSearchActivity members.
 */
@OriginatingElement(
    topLevelClass = GuildSearchActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface GuildActivityEntryPoint5 {
  void injectGuildSearchActivity(GuildSearchActivity guildSearchActivity);
}
