/*
 * Single suspending load call that completes through its Continuation.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.coroutines.Continuation;

public interface RewardedAdLoader {
  Object load(Continuation continuation);
}
