/*
 * Hilt entry point installed in ActivityComponent whose one inject method populates a
 * SellerRecordActivity's injected members from that activity's component.
 */
package com.dratera.biubiuclubchat.ui.activity.agent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SellerRecordActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface SellerRecordActivityEntryPoint {
  void inject(SellerRecordActivity arg0);
}
