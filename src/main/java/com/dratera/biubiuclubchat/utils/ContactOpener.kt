/*
 * Opens a contact through its chosen channel. openContact maps the menu id either to an in-app
 * private chat or to a web link for one messaging app, and openWithFallback launches that link.
 * The link is tried first, limited to a package when one is given. If no activity handles it, the
 * second link is opened with no package, and if that also fails nothing happens.
 */
package com.dratera.biubiuclubchat.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dratera.biubiuclubchat.ui.activity.chat.PrivateChatActivity

/**
 * 联系人打开工具
 * 统一管理打开 WhatsApp、Zalo、Telegram 及私信的逻辑
 */
object ContactOpener {

    /**
     * 通过 URI 打开联系人，带浏览器降级
     *
     * @param packageName 指定包名，null 表示不指定（系统自动选择）
     */
    private fun openWithFallback(context: Context, url: String, fallbackUrl: String, packageName: String? = null) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (packageName != null) intent.setPackage(packageName)
            // Only ActivityNotFoundException leads to the fallback; any other exception from this
            // start reaches the caller.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
            } catch (e: Exception) {
                // 浏览器也打不开，静默忽略
            }
        }
    }

    /**
     * 统一入口：根据联系人 typeSocialMedia 打开对应联系方式
     *
     * @param context 应用 Context
     * @param contactId 联系人左侧菜单ID（typeSocialMedia）：1=私信, 2=WhatsApp, 3=Zalo, 4=Telegram
     * @param contactAccount 联系方式（手机号/用户名）
     */
    fun openContact(context: Context, contactId: String, contactAccount: String) {
        // Ids are compared as strings. Any unknown id, including an empty one, also opens a
        // private chat with contactAccount.
        when (contactId) {
            "1" -> PrivateChatActivity.LAUNCHER.start(context, contactAccount)
            "2" -> openWithFallback(
                context,
                "https://wa.me/$contactAccount",
                "https://web.whatsapp.com/send?phone=$contactAccount"
            )
            "3" -> openWithFallback(
                context,
                "https://zalo.me/$contactAccount",
                "https://zalo.me/$contactAccount",
                "com.zing.zalo"
            )
            "4" -> openWithFallback(
                context,
                "https://t.me/$contactAccount",
                "https://t.me/$contactAccount",
                "org.telegram.messenger"
            )
            else -> PrivateChatActivity.LAUNCHER.start(context, contactAccount)
        }
    }
}
