/*
 * Hilt entry point installed in ActivityComponent; its single inject method lets
 * Hilt_SellerActivity fill SellerActivity's injected fields from the activity component.
 */
package com.dratera.biubiuclubchat.ui.activity.agent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SellerActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SellerActivityEntryPoint {
  void inject(SellerActivity arg0);
}
