/*
 * Suspending gate check given whether the country is allowed and whether it is known; observeGate
 * returns a value for watching the gate.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlinx.coroutines.flow.g_2;

import kotlin.coroutines.Continuation;

public interface RewardedAdGate {
  g_2 observeGate();

  Object checkGate(boolean countryAllowed, boolean countryKnown,
      Continuation continuation);
}
