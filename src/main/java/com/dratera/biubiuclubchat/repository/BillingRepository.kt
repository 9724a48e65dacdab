/*
 * Wraps the Play Billing client held by BillingConnectionManager in suspend calls that buy one
 * in-app product and list owned in-app purchases. Both public methods first await
 * ensureBillingClientConnectedSuspend, which resumes at once when the client is ready and
 * otherwise hands a BillingConnectionListener to the manager's connect. Each stage logs success or
 * failure events to the GOOGLE_PAY channel of KinesisLogger. launchBillingFlow turns connection
 * and product-lookup failures into thrown RuntimeExceptions, while queryPurchases answers every
 * failure with an empty list. The purchase screen itself is opened on the main dispatcher.
 */
package com.dratera.biubiuclubchat.repository

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.GooglePayLogType
import com.dratera.biubiuclubchat.data.model.createGooglePayLogEvent
import com.dratera.biubiuclubchat.manager.BillingConnectionManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume

/**
 * One instance is shared, so the init block and its initialize call run once for the whole graph.
 */
@Singleton
class BillingRepository @Inject constructor(
    private val billingManager: BillingConnectionManager,
    private val logManager: KinesisLogger
) {

    /**
     * Runs at construction, before any method can read the billingClient getter.
     */
    init {
        // 确保 BillingClient 已初始化
        billingManager.initialize()
    }

    /**
     * Asks the manager on every access; no client reference is cached in this class.
     */
    private val billingClient: BillingClient
        get() = billingManager.getBillingClient()

    /**
     * 确保BillingClient已连接
     */
    private suspend fun ensureBillingClientConnectedSuspend(): Result<Unit> =
        suspendCancellableCoroutine { continuation ->
            if (billingClient.isReady) {
                // Returning here keeps connect from being started when the client is already
                // usable.
                continuation.resume(Result.success(Unit))
                return@suspendCancellableCoroutine
            }

            // Only the listener's callbacks resume the continuation; if neither fires, the caller
            // stays suspended until its coroutine is cancelled.
            billingManager.connect(BillingConnectionListener(continuation))
        }

    private inner class BillingConnectionListener(
        private val continuation: CancellableContinuation<Result<Unit>>
    ) : BillingClientStateListener {
        /**
         * Any code other than OK is logged with its code and debug message and becomes a failed
         * Result instead of an exception.
         */
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                continuation.resume(Result.success(Unit))
            } else {
                logManager.log(
                    ClientLogChannel.GOOGLE_PAY,
                    createGooglePayLogEvent(
                        type = GooglePayLogType.BILLING_CLIENT_CONNECT_FAILED,
                        responseCode = billingResult.responseCode,
                        debugMessage = billingResult.debugMessage
                    )
                )
                // Falls back to a fixed text when debugMessage is null.
                continuation.resume(
                    Result.failure(RuntimeException(billingResult.debugMessage ?: "Connection failed"))
                )
            }
        }

        /**
         * A disconnect can arrive after setup already resumed the continuation; the isActive check
         * prevents a second resume, which would throw IllegalStateException.
         */
        override fun onBillingServiceDisconnected() {
            Timber.d("BillingClient disconnected")
            if (continuation.isActive) {
                continuation.resume(
                    Result.failure(RuntimeException("BillingClient disconnected during connection"))
                )
            }
        }
    }

    /**
     * 启动购买流程
     */
    suspend fun launchBillingFlow(
        activity: Activity,
        productId: String,
        obfuscatedProfileId: String? = null,
        obfuscatedAccountId: String,
        source: String? = null
    ): BillingResult {
        // 先确保连接已建立
        val connectionResult = ensureBillingClientConnectedSuspend()
        // A failed connection surfaces as a thrown RuntimeException whose message embeds the inner
        // exception's toString, so no BillingResult is returned in that case.
        connectionResult.getOrElse { error ->
            throw RuntimeException("BillingClient connection failed: $error")
        }

        // Marks the start of the lookup so later failed or success events can be paired with it by
        // the same ids.
        logManager.log(
            ClientLogChannel.GOOGLE_PAY,
            createGooglePayLogEvent(
                type = GooglePayLogType.QUERY_PRODUCT_DETAILS_START,
                source = source,
                obfuscatedAccountId = obfuscatedAccountId,
                productId = productId,
                obfuscatedProfileId = obfuscatedProfileId,
            )
        )

        // 查询产品详情
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()

        // The KTX suspend extension returns the result and the details list together once Play
        // answers.
        val productDetailsResult = billingClient.queryProductDetails(queryProductDetailsParams)
        val billingResult = productDetailsResult.billingResult
        // A non-OK lookup is logged with its response code and then thrown, so callers see an
        // exception, not a BillingResult.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // 上报并抛异常
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.QUERY_PRODUCT_DETAILS_FAILED,
                    source = source,
                    obfuscatedAccountId = obfuscatedAccountId,
                    productId = productId,
                    obfuscatedProfileId = obfuscatedProfileId,
                    responseCode = billingResult.responseCode,
                    debugMessage = billingResult.debugMessage
                )
            )

            Timber.e("Failed to query product details: ${billingResult.debugMessage}")
            throw RuntimeException("Failed to query product details: ${billingResult.debugMessage}")
        }

        // Only one product was requested, so the first entry is taken; a null or empty list is
        // logged without a response code and thrown as not found.
        val productDetails = productDetailsResult.productDetailsList?.firstOrNull()
            ?: run {
                // 产品未找到，上报并抛异常
                logManager.log(
                    ClientLogChannel.GOOGLE_PAY,
                    createGooglePayLogEvent(
                        type = GooglePayLogType.QUERY_PRODUCT_DETAILS_FAILED,
                        source = source,
                        obfuscatedAccountId = obfuscatedAccountId,
                        productId = productId,
                        obfuscatedProfileId = obfuscatedProfileId,
                        debugMessage = "Product not found"
                    )
                )

                Timber.e("Product not found: $productId")
                throw RuntimeException("Product not found: $productId")
            }

        // 记录功能分支：查询产品成功
        logManager.log(
            ClientLogChannel.GOOGLE_PAY,
            createGooglePayLogEvent(
                type = GooglePayLogType.QUERY_PRODUCT_DETAILS_SUCCESS,
                source = source,
                obfuscatedAccountId = obfuscatedAccountId,
                productId = productId,
                obfuscatedProfileId = obfuscatedProfileId,
            )
        )

        // 构建购买参数
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()

        // The builder stays open so the account and profile ids can be added conditionally below.
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))

        // 设置账户标识符
        if (obfuscatedAccountId.isNotEmpty()) {
            billingFlowParamsBuilder.setObfuscatedAccountId(obfuscatedAccountId)
            if (obfuscatedProfileId != null) {
                billingFlowParamsBuilder.setObfuscatedProfileId(obfuscatedProfileId)
            }
        }

        val billingFlowParams = billingFlowParamsBuilder.build()

        // Returns Play's immediate result of opening the flow, not the purchase outcome.
        return withContext(Dispatchers.Main) { // 切换到主线程启动购买界面
            // A closing activity yields a synthetic DEVELOPER_ERROR result rather than an
            // exception, so callers must check the response code.
            if (!activity.isFinishing && !activity.isDestroyed) {
                billingClient.launchBillingFlow(activity, billingFlowParams)
            } else {
                BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                    .setDebugMessage("Activity is finishing or destroyed")
                    .build()
            }
        }
    }

    /**
     * 查询购买记录
     */
    suspend fun queryPurchases(): List<com.android.billingclient.api.Purchase> {
        // Unlike launchBillingFlow, a connection failure here is only written to Timber and yields
        // an empty list, with no logger event.
        val connectionResult = ensureBillingClientConnectedSuspend()
        connectionResult.getOrElse { error ->
            Timber.e("BillingClient connection failed: $error")
            return emptyList()
        }

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()

        // Suspends on the KTX extension until Play returns the owned in-app purchases.
        val purchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)
        val billingResult = purchasesResult.billingResult

        // Read before the code check but used only after it passes.
        val purchases = purchasesResult.purchasesList

        // A failed query is logged and returns an empty list, which callers cannot tell apart from
        // owning nothing.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.QUERY_PURCHASES_FAILED,
                    responseCode = billingResult.responseCode,
                    debugMessage = billingResult.debugMessage
                )
            )
            Timber.e("Failed to query purchases: ${billingResult.debugMessage}")
            return emptyList()
        }

        // Success is logged only when at least one purchase exists, e.g. purchase_count 2; an
        // empty OK result sends no event.
        if (!purchases.isNullOrEmpty()) {
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.QUERY_PURCHASES_SUCCESS,
                    responseCode = billingResult.responseCode,
                    extraData = mapOf("purchase_count" to purchases.size)
                )
            )
        }

        // A null list from an OK result becomes an empty list, so callers never receive null.
        return purchases ?: emptyList()
    }
}
