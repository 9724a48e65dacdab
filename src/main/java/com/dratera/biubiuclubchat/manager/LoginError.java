package com.dratera.biubiuclubchat.manager;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * 第三方登录错误类型
 */
public enum LoginError {
    /** Google 登录配置错误 */
    GOOGLE_CONFIG_ERROR,

    /** Google 登录凭证获取失败 */
    GOOGLE_CREDENTIAL_ERROR,

    /** Google 登录失败 */
    GOOGLE_LOGIN_FAILED,

    /** Facebook 登录失败 */
    FACEBOOK_LOGIN_FAILED,

    /** 不支持的 Activity 类型 */
    ACTIVITY_TYPE_NOT_SUPPORTED,

    /** 未知错误 */
    UNKNOWN_ERROR;

    /**
     * Built once from values() when the enum loads. getEntries returns this same object on every
     * call.
     */
    private static final EnumEntries<LoginError> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoginError> getEntries() {
        return $ENTRIES;
    }
}
