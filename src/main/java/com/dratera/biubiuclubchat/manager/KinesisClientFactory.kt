/*
 * Builds an Amazon Kinesis client that gets credentials from a Cognito caching provider in
 * ap-southeast-1, with the client set to the same region. Each create call makes a new provider
 * and a new client.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import android.os.Looper
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.kinesis.AmazonKinesisClient
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class KinesisClientFactory @Inject constructor(
    @ApplicationContext private val context: Context
) {
    fun create(): AmazonKinesisClient {
        // Throws IllegalStateException on the main looper thread, so callers must invoke create
        // from a background thread.
        check(Looper.myLooper() != Looper.getMainLooper()) {
            "Kinesis must initialize off the main thread"
        }
        val provider = CognitoCachingCredentialsProvider(
            context,
            "ap-southeast-1:IDENTITY_POOL_ID_PLACEHOLDER",
            Regions.AP_SOUTHEAST_1
        )
        return AmazonKinesisClient(provider).apply {
            setRegion(Region.getRegion("ap-southeast-1"))
        }
    }
}
