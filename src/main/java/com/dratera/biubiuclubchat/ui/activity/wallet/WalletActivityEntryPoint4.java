package com.dratera.biubiuclubchat.ui.activity.wallet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point installed in the activity component and used to inject WalletHistoryActivity members.
 */
@OriginatingElement(
    topLevelClass = WalletHistoryActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface WalletActivityEntryPoint4 {
  void injectWalletHistoryActivity(WalletHistoryActivity walletHistoryActivity);
}
