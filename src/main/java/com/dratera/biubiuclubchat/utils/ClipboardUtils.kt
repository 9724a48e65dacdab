/*
 * Copies plain text to the system clipboard through the application context from Utils.getApp(),
 * then shows a short toast with the given message. When the message is null, the localised
 * copy-success string is shown.
 */
package com.dratera.biubiuclubchat.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.blankj.utilcode.util.Utils

/**
 * 剪贴板工具
 */
object ClipboardUtils {

    /**
     * 复制文本到剪贴板
     * @param text 要复制的文本
     * @param message 空则用当前语言表现
     */
    fun copy(text: String, message: String? = null) {
        val context = Utils.getApp()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)

        // An empty message is not null, so it still replaces the default text.
        val msg = message ?: AppLocalizer.getString(R.string.copy_success)
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
