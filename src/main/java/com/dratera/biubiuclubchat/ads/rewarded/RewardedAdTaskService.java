/*
 * Suspending task calls: requestTask takes a string key, and refreshTask takes an AdConfig and a
 * RewardedAdWatch.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.coroutines.Continuation;

public interface RewardedAdTaskService {
  Object requestTask(String key, Continuation continuation);

  Object refreshTask(AdConfig allowed, RewardedAdWatch choice, Continuation continuation);
}
