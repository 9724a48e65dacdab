package com.dratera.biubiuclubchat.ui.activity.mall;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject MallRecommendActivity members.
 */
@OriginatingElement(
    topLevelClass = MallRecommendActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface MallActivityEntryPoint4 {
  void injectMallRecommendActivity(MallRecommendActivity mallRecommendActivity);
}
