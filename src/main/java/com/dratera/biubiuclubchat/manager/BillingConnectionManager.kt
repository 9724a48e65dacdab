/*
 * Keeps one lazily obtained BillingClient connected. It starts the connection, queues callers'
 * state listeners while a connection is in progress, and retries after a disconnect with a
 * doubling delay. Purchase callbacks from purchasesUpdatedListener are passed on through a
 * SharedFlow on the application scope. onReconnected emits after each OK setup, and also from
 * initialize when the client is already ready. The fields isConnecting, isReconnecting and
 * reconnectAttempts are shared by connect, scheduleReconnect and the connection callbacks, and
 * they decide whether a call starts a connection, queues its listener or does nothing.
 */
package com.dratera.biubiuclubchat.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * BillingClient 连接管理器
 * 负责管理 BillingClient 的生命周期和连接设置
 * 包括 PurchasesUpdatedListener 设置和连接状态管理
 */
@Singleton
class BillingConnectionManager @Inject constructor(
    private val billingClient: Lazy<BillingClient>,
    @ApplicationMainScope private val scope: CoroutineScope
) {
    /**
     * Dagger's Lazy returns the same instance after the first get, so every method here works on
     * one client.
     */
    fun getBillingClient(): BillingClient = billingClient.get()

    /**
     * This stays true from startConnection until either callback runs. While it or isReconnecting
     * is set, connect queues listeners instead of starting a second connection.
     */
    private var isConnecting = false
    private var isReconnecting = false
    /**
     * This counts scheduled retries, is checked against maxReconnectAttempts and is the exponent
     * of the backoff delay.
     */
    private var reconnectAttempts = 0
    private val maxReconnectAttempts = 5
    /**
     * These are callers waiting for the in-progress connection's outcome; each is called once and
     * then dropped.
     */
    private val pendingListeners = mutableListOf<BillingClientStateListener>()

    // 购买更新事件流
    private val _purchaseUpdates = MutableSharedFlow<PurchaseUpdate>(
    )
    /**
     * With no replay or buffer, an update emitted while nobody collects is lost, and emit suspends
     * until current collectors take it.
     */
    val purchaseUpdates: SharedFlow<PurchaseUpdate> = _purchaseUpdates.asSharedFlow()


    /**
     * 通知所有等待的监听器
     */
    private fun notifyPendingListeners(action: (BillingClientStateListener) -> Unit) {
        // Copying before clearing lets a listener call connect and queue itself again without
        // being wiped or changing the list during iteration.
        val listeners = pendingListeners.toList()
        pendingListeners.clear()
        listeners.forEach { action(it) }
    }

    /**
     * 购买更新监听器
     * 处理购买和订阅更新
     */
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        Timber.d("purchases updated")
        Timber.d("billingResult responseCode : ${billingResult.responseCode}")
        purchases?.size?.let { Timber.d("purchases size : $it") }
        // Emitting in a coroutine keeps the billing callback from waiting on slow collectors.
        scope.launch {
            _purchaseUpdates.emit(
                PurchaseUpdate(
                    billingResult = billingResult,
                    purchases = purchases
                )
            )
        }
    }

    private val _onReconnected = MutableSharedFlow<Unit>(replay = 0)
    val onReconnected = _onReconnected.asSharedFlow()

    private fun onReconnected() {
        scope.launch { _onReconnected.emit(Unit) }
    }

    /**
     * 调度重连（指数退避）
     */
    private fun scheduleReconnect() {
        // While a retry is already waiting, further calls do nothing.
        if (isReconnecting) return
        // After five retries the counter resets and nothing more is scheduled.
        if (reconnectAttempts >= maxReconnectAttempts) {
            Timber.e("BillingClient reconnection failed after $maxReconnectAttempts attempts, giving up")
            isReconnecting = false
            reconnectAttempts = 0
            return
        }

        // The delay is 1000 * 2^(attempts-1) ms, so attempt 1 waits 1000 ms, attempt 3 waits 4000
        // ms and attempt 5 waits 16000 ms.
        isReconnecting = true
        reconnectAttempts++
        val delayMs = 1000L * (1L shl (reconnectAttempts - 1))

        scope.launch {
            delay(delayMs)
            // If the client became ready during the wait, no connect is made and the counter is
            // cleared.
            if (!billingClient.get().isReady) {
                // 清除重连标志，否则 connect() 只会排队而不会发起连接
                isReconnecting = false
                connect()
            } else {
                isReconnecting = false
                reconnectAttempts = 0
            }
        }
    }
    /**
     * This starts the first connection, or, if the client is already ready, only signals
     * onReconnected.
     */
    fun initialize() {
        setupConnectionStateListener()
    }

    /**
     * 已连接时发出重连事件，否则发起连接
     */
    private fun setupConnectionStateListener() {
        if (billingClient.get().isReady) {
            onReconnected()
        } else {
            connect()
        }
    }

    /**
     * 连接到 Google Play Billing
     */
    fun connect(listener: BillingClientStateListener? = null) {
        val client = billingClient.get()
        if (client.isReady) {
            // The listener gets a built OK result at once, so callers handle the same callback
            // either way.
            listener?.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("Already connected").build())
            return
        }

        // The listener receives the outcome of the connection already under way.
        if (isConnecting || isReconnecting) {
            listener?.let { pendingListeners.add(it) }
            return
        }

        isConnecting = true
        listener?.let { pendingListeners.add(it) }

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Timber.w("BillingClient disconnected, will attempt to reconnect")
                // The flags are cleared first so scheduleReconnect passes its guard, and the reset
                // counter makes this path start from attempt 1.
                isConnecting = false
                isReconnecting = false
                reconnectAttempts = 0
                notifyPendingListeners { it.onBillingServiceDisconnected() }
                scheduleReconnect()
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                isConnecting = false
                // Both outcomes clear retry state; a non-OK result schedules no retry.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isReconnecting = false
                    reconnectAttempts = 0
                    onReconnected()
                } else {
                    Timber.e("BillingClient connection failed: ${billingResult.debugMessage}")
                    isReconnecting = false
                    reconnectAttempts = 0
                }
                notifyPendingListeners { it.onBillingSetupFinished(billingResult) }
            }
        })
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        billingClient.get().endConnection()
        // Retry state is reset so a later connect starts from the first attempt.
        isReconnecting = false
        reconnectAttempts = 0
    }

    /**
     * 检查连接状态
     */
    fun isConnected(): Boolean {
        // This reads the client's own readiness, not the local flags, so it is false while a
        // connection is still in progress.
        return billingClient.get().isReady
    }

}
