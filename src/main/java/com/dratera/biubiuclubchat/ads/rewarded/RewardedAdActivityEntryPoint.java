/*
 * Entry point installed in the activity component; Hilt_RewardedAdActivity casts its component to
 * this type and calls inject once.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(

    topLevelClass = RewardedAdActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RewardedAdActivityEntryPoint {
  void inject(RewardedAdActivity activity);
}
