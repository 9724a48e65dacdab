/*
 * Ties a user ID to the session generation it was read under.
 */
package com.dratera.biubiuclubchat.ads.rewarded

data class RewardedAdAccount(val userId: String, val epoch: Long)
