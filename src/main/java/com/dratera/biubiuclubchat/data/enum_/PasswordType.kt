/*
 * Tags the login and security password kinds, each with the string resource for its
 * change-password title.
 */
package com.dratera.biubiuclubchat.data.enum_

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R

enum class PasswordType(
    @StringRes val titleResId: Int
) {
    /**
     * 登录密码
     */
    LOGIN(R.string.settings_change_password),
    
    /**
     * 安全密码
     */
    SECURITY(R.string.settings_change_security_password);
}
