package com.dratera.biubiuclubchat.ui.activity.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector of BlockListActivity in the activity component; Hilt_BlockListActivity casts the component to it.
 */
@OriginatingElement(
    topLevelClass = BlockListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BlockListActivity_GeneratedInjector {
  void injectBlockListActivity(BlockListActivity activity);
}
