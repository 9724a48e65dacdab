/*
 * Suspending handler that takes a request and an account and completes with a
 * RewardedAdTaskSnapshot through its continuation.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.coroutines.Continuation;

public interface RewardedAdRequestHandler {
  Object handleRequest(RewardedAdRequest request, RewardedAdAccount account,
      Continuation<? super RewardedAdTaskSnapshot> continuation);
}
