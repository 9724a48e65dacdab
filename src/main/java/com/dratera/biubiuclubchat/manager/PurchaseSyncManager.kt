/*
 * Keeps the billing client's purchases in step with verification for the logged-in user. Three
 * things start when the singleton is built: a combined flow of billing reconnects and login state,
 * a five-minute poll, and a one-off cleanup of old DAO records. The flow and the poll both call
 * syncPurchases, which launches a coroutine in the shared application scope. That coroutine
 * queries purchases and filters them one by one against the DAO, the account id and the purchase
 * age. It then verifies the rest concurrently through PurchaseVerifier, logging events to
 * KinesisLogger.
 */
package com.dratera.biubiuclubchat.manager

import com.android.billingclient.api.Purchase
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.GooglePayLogType
import com.dratera.biubiuclubchat.data.model.createGooglePayLogEvent
import com.dratera.biubiuclubchat.database.PurchaseDao
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.repository.BillingRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PurchaseSyncManager @Inject constructor(
    private val billingConnectionManager: BillingConnectionManager,
    private val billingRepository: BillingRepository,
    private val purchaseVerifier: PurchaseVerifier,
    private val purchaseDao: PurchaseDao,
    private val userRepository: UserWalletRepository,
    private val logManager: KinesisLogger,
    @param:ApplicationMainScope private val scope: CoroutineScope
) {
    /**
     * Prefers myUserInfo over userProfile and falls back to an empty string, which syncPurchases
     * rejects through its isBlank check.
     */
    private fun getCurrentUserId(): String {
        return userRepository.myUserInfo.value?.userId
            ?: userRepository.userProfile.value?.userId
            ?: ""
    }
    companion object {
        private const val TAG = "PurchaseSync"
        /**
         * 5 × 60 × 1000 = 300,000 ms between poll attempts.
         */
        private const val POLL_INTERVAL_MS = 5 * 60 * 1000L
        /**
         * The 30L keeps the arithmetic in Long: 30 days is 2,592,000,000 ms, which is above
         * Int.MAX_VALUE (2,147,483,647).
         */
        private const val CLEANUP_THRESHOLD_MS = 30L * 24 * 60 * 60 * 1000
        /**
         * 3 × 60 × 1000 = 180,000 ms; younger purchases are left for a later sync.
         */
        private const val RTDN_GRACE_PERIOD_MS = 3 * 60 * 1000L // 3 分钟
    }

    init {
        // combine emits only after both flows have emitted at least once, and each value re-reads
        // isConnected at that moment. distinctUntilChanged passes only changes, so a sync fires on
        // a first true or a false-to-true switch. A repeated true, for example a second reconnect
        // while still logged in, is dropped.
        billingConnectionManager.onReconnected
            .onEach { Timber.tag(TAG).d("Billing reconnected") }
            .combine(
                UserSessionStore.isLoggedInFlow
                    .onEach { isLoggedIn -> Timber.tag(TAG).d("Login state changed: isLoggedIn=$isLoggedIn") }
            ) { _, isLogin -> isLogin && billingConnectionManager.isConnected() }
            .distinctUntilChanged()
            .onEach { isReady ->
                if (isReady) {
                    Timber.tag(TAG).i("Both Billing connected and User logged in. Starting syncPurchases...")
                    syncPurchases()
                }
            }
            .launchIn(scope)

        // The delay comes first, so the earliest periodic sync is five minutes after construction.
        // An iteration skipped for being logged out or disconnected still waits a full interval
        // before checking again. The loop runs until the scope is cancelled.
        scope.launch {
            while (true) {
                delay(POLL_INTERVAL_MS)
                if (!UserSessionStore.isLoggedIn() || !billingConnectionManager.isConnected()) continue
                Timber.tag(TAG).d("Periodic sync triggered")
                syncPurchases()
            }
        }

        scope.launch {
            // The cutoff is computed when the coroutine runs, so any record older than now minus
            // 2,592,000,000 ms is passed to cleanupOld.
            val threshold = System.currentTimeMillis() - CLEANUP_THRESHOLD_MS
            withContext(Dispatchers.IO) { purchaseDao.cleanupOld(threshold) }
            Timber.tag(TAG).d("Cleanup completed, removed records older than ${CLEANUP_THRESHOLD_MS}ms")
        }

        Timber.tag(TAG).i("PurchaseSyncManager initialized")
    }

    /**
     * Returns at once; the work runs in the scope's coroutine and its errors are logged, not
     * thrown to the caller.
     */
    private fun syncPurchases() {
        scope.launch {
            try {
                val userId = getCurrentUserId()
                if (userId.isBlank()) {
                    Timber.tag(TAG).w("Skipping syncPurchases: userId is blank")
                    return@launch
                }

                val purchases = billingRepository.queryPurchases()
                if (purchases.isEmpty()) return@launch
                Timber.tag(TAG).d("Found ${purchases.size} purchases to check")

                // 第一步：过滤（串行）
                val purchasesToVerify = purchases.filter { purchase ->
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return@filter false
                    val token = purchase.purchaseToken
                    val processed = withContext(Dispatchers.IO) { purchaseDao.isProcessed(token) }
                    if (processed) {
                        Timber.tag(TAG).d("Already processed, skipping: token=$token")
                        return@filter false
                    }

                    val orderUserId = purchase.accountIdentifiers
                        ?.obfuscatedAccountId
                        ?.takeIf { it.isNotBlank() }
                    if (orderUserId != null && orderUserId != userId) {
                        Timber.tag(TAG).w("Skipping purchase $token: belongs to user $orderUserId, current user is $userId")
                        logManager.log(ClientLogChannel.GOOGLE_PAY, createGooglePayLogEvent(
                            type = GooglePayLogType.SYNC_PURCHASE_SKIPPED_USER_MISMATCH,
                            userId = userId,
                            productId = purchase.products.first(),
                            purchaseToken = token,
                            extraData = mapOf("order_user_id" to orderUserId),
                        ))
                        return@filter false
                    }

                    // For example, a purchase made 60,000 ms ago has an age below 180,000, so it
                    // is skipped and logged with that age.
                    val age = System.currentTimeMillis() - purchase.purchaseTime
                    if (age < RTDN_GRACE_PERIOD_MS) {
                        Timber.tag(TAG).d("Purchase too recent (${age}ms), skipping: token=$token")
                        logManager.log(ClientLogChannel.GOOGLE_PAY, createGooglePayLogEvent(
                            type = GooglePayLogType.SYNC_PURCHASE_SKIPPED_GRACE_PERIOD,
                            productId = purchase.products.first(),
                            purchaseToken = token,
                            extraData = mapOf("purchase_age_ms" to age),
                        ))
                        return@filter false
                    }

                    true
                }

                if (purchasesToVerify.isEmpty()) return@launch
                Timber.tag(TAG).i("Verifying ${purchasesToVerify.size} purchases concurrently...")
                // The start event records both counts, for example 4 queried and 1 to verify.
                logManager.log(ClientLogChannel.GOOGLE_PAY, createGooglePayLogEvent(
                    type = GooglePayLogType.SYNC_PURCHASES_START,
                    userId = userId,
                    extraData = mapOf("total_purchases" to purchases.size, "to_verify" to purchasesToVerify.size),
                ))
                // coroutineScope waits for every async. If one verify throws, the other
                // verifications are cancelled and the exception reaches the catch below, so the
                // complete event is not logged.
                coroutineScope {
                    purchasesToVerify.map { purchase ->
                        async {
                            // first() throws on an empty products list; inside async that failure
                            // also ends up in the catch.
                            val productId = purchase.products.first()
                            purchaseVerifier.verify(purchase, productId)
                        }
                    }.awaitAll()
                }
                logManager.log(ClientLogChannel.GOOGLE_PAY, createGooglePayLogEvent(
                    type = GooglePayLogType.SYNC_PURCHASES_COMPLETE,
                    userId = userId,
                    extraData = mapOf("verified_count" to purchasesToVerify.size),
                ))
            } catch (e: Exception) {
                // Any failure ends this sync only; the flow and the poll can still trigger later
                // runs.
                Timber.tag(TAG).e(e, "Failed to sync purchases")
            }
        }
    }
}
