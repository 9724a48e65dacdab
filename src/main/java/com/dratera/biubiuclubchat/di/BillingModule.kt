/*
 * Builds the single app-wide BillingClient and registers BillingConnectionManager's listener on
 * it, so purchase updates reported by the client reach that manager.
 */
package com.dratera.biubiuclubchat.di

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.dratera.biubiuclubchat.manager.BillingConnectionManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object BillingModule {

    /**
     * Pending purchases are enabled for one-time products only. The application context keeps this
     * long-lived client from holding on to an activity.
     */
    @Provides
    @Singleton
    fun provideBillingClient(
        @ApplicationContext context: Context,
        billingManager: BillingConnectionManager
    ): BillingClient =
        BillingClient.newBuilder(context)
            .setListener(billingManager.purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts().build()
            )
            .build()
}
