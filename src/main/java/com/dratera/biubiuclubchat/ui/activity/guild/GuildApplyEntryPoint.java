package com.dratera.biubiuclubchat.ui.activity.guild;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject GuildApplyActivity members.
 */
@OriginatingElement(
    topLevelClass = GuildApplyActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface GuildApplyEntryPoint {
  void injectGuildApplyActivity(GuildApplyActivity guildApplyActivity);
}
