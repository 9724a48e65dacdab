package com.dratera.biubiuclubchat.utils

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * 国家代码获取工具类
 * 统一获取用户国家代码，避免语言变更导致结果错误
 */
object CountryCodeUtils {
    /**
     * 通过 TelephonyManager 获取 SIM/运营商 国家代码，都取不到时使用系统区域设置
     */
    @SuppressLint("MissingPermission")
    fun getCountryCode(context: Context): String {
        // The safe cast yields null where no telephony service exists, skipping straight to the
        // locale.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // 优先从 SIM 卡获取国家代码（SIM 卡已插入时）
        val simCountry = tm?.simCountryIso?.uppercase()?.takeIf { it.length == 2 }
        // Only two-letter codes are accepted. Empty or other values fall through to the next
        // source.
        if (!simCountry.isNullOrBlank()) return simCountry
        // Fallback: 从网络运营商注册国家获取（飞行模式/无 SIM 卡时）
        val networkCountry = tm?.networkCountryIso?.uppercase()?.takeIf { it.length == 2 }
        // The final locale fallback is not length-checked and can return an empty string.
        if (!networkCountry.isNullOrBlank()) return networkCountry
        // 最终 fallback: 系统区域设置
        return Locale.getDefault().country.uppercase()
    }
}
