package com.dratera.biubiuclubchat.data.model

/**
 * 认证流程日志事件类型
 *
 * 每个枚举值对应认证生命周期中的一个关键节点。
 * 前端发送认证事件时，channel 统一为 ClientLogChannel.AUTH，
 * eventType 使用本枚举的 name 原字符串。
 */
enum class AuthLogType {
    // ==================== 第三方认证 ====================

    /** 第三方认证开始 */
    THIRD_PARTY_AUTH_START,

    /** 第三方认证成功 */
    THIRD_PARTY_AUTH_SUCCESS,

    /** 第三方认证失败 */
    THIRD_PARTY_AUTH_FAILED,

    /** 第三方认证取消 */
    THIRD_PARTY_AUTH_CANCELLED,

    // ==================== 登录流程 ====================

    /** 登录开始 */
    LOGIN_START,

    /** 登录 API 调用成功 */
    LOGIN_API_SUCCESS,

    /** 登录 API 调用失败 */
    LOGIN_API_FAILED,

    // ==================== 注册流程 ====================

    /** 注册开始 */
    REGISTER_START,

    /** 注册 API 调用成功 */
    REGISTER_API_SUCCESS,

    /** 注册 API 调用失败 */
    REGISTER_API_FAILED,

    // ==================== IM 登录阶段 ====================

    /** IM 登录开始 */
    IM_LOGIN_START,

    /** IM 登录成功 */
    IM_LOGIN_SUCCESS,

    /** IM 登录失败 */
    IM_LOGIN_FAILED,

    // ==================== 流程完成 ====================

    /** 认证流程完成（终态） */
    AUTH_FLOW_COMPLETE;
}
