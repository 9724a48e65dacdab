package com.dratera.biubiuclubchat.ui.activity.wallet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject WithdrawRecordActivity members.
 */
@OriginatingElement(
    topLevelClass = WithdrawRecordActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface WithdrawRecordActivityEntryPoint {
  void injectWithdrawRecordActivity(WithdrawRecordActivity withdrawRecordActivity);
}
