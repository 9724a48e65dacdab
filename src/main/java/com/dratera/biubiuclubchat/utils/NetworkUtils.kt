/*
 * Reports connectivity from the capabilities of the active network given by ConnectivityManager.
 * getNetworkType returns a label, testing Wi-Fi before cellular before Ethernet, and for cellular
 * asks TelephonyManager for the generation. isNetworkAvailable answers only whether the active
 * network claims internet capability. Neither method keeps state or registers callbacks, so each
 * call reads the state at that moment.
 */
package com.dratera.biubiuclubchat.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/**
 * 网络工具类
 * 提供网络相关的通用方法
 */
object NetworkUtils {
    
    /**
     * 获取当前网络类型
     * @return 网络类型：WIFI, 2G/3G/4G/5G/CELLULAR(移动网络), ETHERNET(以太网), NONE(无网络), UNKNOWN
     */
    fun getNetworkType(context: Context): String {
        // A missing ConnectivityManager gives "UNKNOWN", while no active network or no
        // capabilities gives "NONE", so callers can tell the two cases apart.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "UNKNOWN"
        
        val network = connectivityManager.activeNetwork ?: return "NONE"
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return "NONE"
        
        return when {
            // Check order decides the label when a network has several transports: one with both
            // Wi-Fi and cellular is reported as "WIFI".
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getCellularType(context)
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "UNKNOWN"
        }
    }
    
    /**
     * 获取移动网络的具体类型 (2G/3G/4G/5G)
     * @param context 上下文
     * @return 网络类型：2G, 3G, 4G, 5G，无法确定时为 CELLULAR
     */
    private fun getCellularType(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return "CELLULAR"
        
        // Reading dataNetworkType needs phone-state permission; without it the SecurityException
        // is caught and the answer is "CELLULAR", the same as for unlisted types such as HSPA or
        // HSUPA.
        return try {
            when (telephonyManager.dataNetworkType) {
                // 2G 网络
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA -> "2G"
                
                // 3G 网络
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B -> "3G"
                
                // 4G 网络
                TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                
                // 5G 网络
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                
                else -> "CELLULAR"
            }
        } catch (e: SecurityException) {
            // 无权限读取网络类型
            "CELLULAR"
        }
    }
    
    /**
     * 检查是否有网络连接
     * @return true 如果有网络连接，false 否则
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        
        // Only the internet capability is tested, not NET_CAPABILITY_VALIDATED, so a network that
        // claims internet but cannot reach it still yields true.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
