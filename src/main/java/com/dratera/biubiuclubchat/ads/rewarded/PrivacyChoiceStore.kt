package com.dratera.biubiuclubchat.ads.rewarded

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

class PrivacyChoiceStore(
    private val dataStore: DataStore<Preferences>,
) : RewardedAdGate {
    @Inject
    constructor(@ApplicationContext context: Context) : this(context.getRewardedAdDataStore())

    private val privacyKey = stringPreferencesKey("rewarded_ad_privacy_choice")

    /**
     * Emits null when nothing is stored or the stored JSON cannot be decoded; equal consecutive
     * values are emitted once.
     */
    override fun observeGate(): Flow<RewardedAdConsent?> =
        dataStore.data
            .map { prefs ->
                val json = prefs[privacyKey]
                json?.let { raw ->
                    runCatching { Json.decodeFromString<RewardedAdConsent>(raw) }.getOrNull()
                }
            }
            .distinctUntilChanged()

    /**
     * Pangle consent is stored only together with advertising consent: (false, true) saves
     * pangle = false.
     */
    override suspend fun checkGate(advertising: Boolean, pangle: Boolean) {
        val state =
            RewardedAdConsent(
                version = 1,
                advertising = advertising,
                pangle = advertising && pangle,
                decidedAtMs = System.currentTimeMillis(),
            )
        // Replaces any earlier choice; only the latest is kept.
        dataStore.edit { prefs ->
            prefs[privacyKey] = Json.encodeToString(RewardedAdConsent.serializer(), state)
        }
    }
}
