package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/**
 * 接 `getUsersInfo` 回调并恢复挂起中的协程。
 *
 * 逐条解析时跳过 userID 为空或空白的条目。
 */
internal class GetUsersInfoCallback(
    private val cont: CancellableContinuation<Map<String, UserDressInfo>>,
    private val fetcher: UserDressFetcher,
) : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
    /**
     * A null list gives an empty map. Entries with a missing or blank userID are dropped, and if
     * an ID appears twice, toMap keeps the later entry.
     */
    override fun onSuccess(value: List<V2TIMUserFullInfo>?) {
        val out = value.orEmpty().mapNotNull { info ->
            val id = info.userID?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            id to fetcher.parse(info.customInfo)
        }.toMap()
        cont.resume(out)
    }

    override fun onError(code: Int, desc: String?) {
        Timber.tag("ImDress").w(
            "IM 拉取装扮失败: code=%d desc=%s → 调用方回落 REST",
            code, desc,
        )
        // This exception is rethrown from queryBatch and out of fetch, so the caller sees the
        // failure instead of a partial map.
        cont.resumeWithException(DressFetchException(code, desc))
    }
}
