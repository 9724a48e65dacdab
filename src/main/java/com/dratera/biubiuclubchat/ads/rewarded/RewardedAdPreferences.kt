/*
 * Declares the Preferences DataStore named "rewarded_ad_privacy" and a public Context accessor
 * that returns it.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.rewardedAdPreferences by preferencesDataStore(name = "rewarded_ad_privacy")

fun Context.getRewardedAdDataStore(): DataStore<Preferences> = rewardedAdPreferences
