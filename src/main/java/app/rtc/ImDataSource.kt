package app.rtc

/**
 * IM 群数据源：登录 IM、加入 / 退出房间群。
 */
interface ImDataSource {
    /** 未登录时登录 IM；成功与失败都返回。 */
    suspend fun ensureLoggedIn(userId: String, userSig: String)

    /** 加入房间群（群不存在时创建），失败会重试；返回是否加入成功。 */
    suspend fun joinGroupWithRetry(groupId: String): Boolean

    fun quitGroup(groupId: String)
}
