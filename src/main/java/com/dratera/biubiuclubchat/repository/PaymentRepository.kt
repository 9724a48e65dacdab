/*
 * Exposes the payment endpoints of PaymentApiService as suspend calls that build a request object
 * and run it through the injected ApiCallExecutor, so callers get a Result wrapping an
 * ApiResponse. Most methods are single pass-throughs with no state of their own. Purchase
 * verification differs: it serializes the Play purchase fields to JSON, encrypts them, and only
 * then calls the service. Key-loading or encryption failures therefore come back as Result.failure
 * before any network request is made.
 */
package com.dratera.biubiuclubchat.repository

import com.android.billingclient.api.Purchase
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.GooglePayStatus
import com.dratera.biubiuclubchat.data.request.wallet.GoodsListRequest
import com.dratera.biubiuclubchat.data.request.wallet.GooglePlayMissRequest
import com.dratera.biubiuclubchat.data.request.wallet.GooglePlayVerifyRequest
import com.dratera.biubiuclubchat.data.request.wallet.PaymentChannelsRequest
import com.dratera.biubiuclubchat.data.request.wallet.RechargeRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.wallet.GoodsListResponse
import com.dratera.biubiuclubchat.data.response.wallet.PaymentChannelItem
import com.dratera.biubiuclubchat.data.response.wallet.RechargeResponse
import com.dratera.biubiuclubchat.network.PaymentApiService
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.PemRsaUtil
import com.blankj.utilcode.util.Utils
import app.ui.resources.AppLocalizer
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaymentRepository @Inject constructor(
    private val paymentApiService: PaymentApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    suspend fun getChannels(goodsId: String): Result<ApiResponse<List<PaymentChannelItem>>> =
        apiCallExecutor.execute {
            paymentApiService.getChannels(PaymentChannelsRequest(goodsId))
        }

    suspend fun getGoodsList(type: String): Result<ApiResponse<GoodsListResponse>> =
        apiCallExecutor.execute {
            paymentApiService.getGoodsList(GoodsListRequest(type))
        }

    /**
     * Unlike the plain calls, this passes 0 and the caller's optional onError handler to execute;
     * the handler receives an Int and a String and may return an ErrorHandling or null.
     */
    suspend fun recharge(payType: String, goodsId: String, onError: ((Int, String) -> ErrorHandling?)? = null): Result<ApiResponse<RechargeResponse>> =
        apiCallExecutor.execute(
            0,
            onError,
        ) {
            paymentApiService.recharge(RechargeRequest(payType, goodsId))
        }

    suspend fun reportGooglePlayMiss(
        orderNo: String,
        errorReason: String? = null,
    ): Result<ApiResponse<Any>> = apiCallExecutor.execute {
        // The status sent is fixed to PAYMENT_PENDING, so only orderNo and the optional
        // errorReason vary between calls.
        paymentApiService.reportGooglePlayMiss(
            GooglePlayMissRequest(
                orderNo,
                GooglePayStatus.PAYMENT_PENDING.value,
                errorReason,
            ),
        )
    }

    suspend fun verifyGooglePlayPurchase(
        purchase: Purchase,
        userId: String,
    ): Result<ApiResponse<Any>> {
        // Only the first product id is sent; a purchase with an empty products list yields an
        // empty productId rather than a failure.
        val productId = purchase.products.getOrNull(0).orEmpty()
        val purchaseInfo = mapOf(
            "packageName" to purchase.packageName,
            "productId" to productId,
            "purchaseToken" to purchase.purchaseToken,
            "orderId" to purchase.orderId,
            "userId" to userId,
            "purchaseTime" to purchase.purchaseTime,
            "purchaseState" to purchase.purchaseState,
        )

        // The purchase details are sent RSA-encrypted with the public key bundled in the assets.
        val plainText = JsonUtils.toJson(purchaseInfo)
        // A null key from the loader and any exception while loading or encrypting both end the
        // method early with a localized failure, so no verify request is sent.
        val encryptedPayload = try {
            val publicKey = PemRsaUtil.loadPublicKeyStringFromAssets(Utils.getApp())
                ?: return Result.failure(Exception(AppLocalizer.getString(R.string.payment_public_key_load_failed)))

            PemRsaUtil.publicEncrypt(plainText, publicKey)
        } catch (throwable: Exception) {
            // The caught exception is kept as the cause, and its message, or an empty string, is
            // formatted into the localized text.
            return Result.failure(Exception(AppLocalizer.getString(R.string.payment_encrypt_failed, throwable.message.orEmpty()), throwable))
        }

        // Passes 0 like recharge but no error handler, and the request body carries only the
        // encrypted string, not the plain fields.
        return apiCallExecutor.execute(0) {
            paymentApiService.verifyGooglePlayPurchase(
                GooglePlayVerifyRequest(
                    encryptedPayload,
                ),
            )
        }
    }
}
