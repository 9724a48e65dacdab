/*
 * Hilt entry point installed in ActivityComponent, declaring one method that injects the members
 * of the AgentUserListActivity passed to it.
 */
package com.dratera.biubiuclubchat.ui.activity.agent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = AgentUserListActivity.class
)
@GeneratedEntryPoint
public interface AgentUserListEntryPoint {
    void injectAgentUserList(AgentUserListActivity activity);
}
