/*
 * Carries a short failure key, which is also used as the exception message.
 */
package com.dratera.biubiuclubchat.ads.rewarded

class RewardedAdLoadException(val key: String) : Exception(key)
