package com.dratera.biubiuclubchat.ui.activity.gift;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject GiftWallActivity members.
 */
@OriginatingElement(
    topLevelClass = GiftWallActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface GiftWallEntryPoint {
  void injectGiftWallActivity(GiftWallActivity giftWallActivity);
}
