package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.flowOf

/**
 * RoomBlockSetting 相关的 lambda 函数缓存
 */
object RoomBlockSettingLambdas {

    /**
     * Opens the dialog on tab 0 with both lists empty and no further pages. Every callback
     * discards its arguments, so nothing done in the dialog changes any state.
     * collectAsLazyPagingItems is composable, so it has to stay inside this lambda body.
     */
    private val RoomBlockSettingDialogFirstLambda: @Composable () -> Unit = {
        fun ignoreInt(it: Int) {}
        fun ignoreBoolean(it: Boolean) {}
        fun ignoreUnit() {}
        fun ignoreString(it: String) {}
        fun ignoreStringPair(a: String, b: String) {}

        // 模拟数据
        val userBlackList = flowOf(PagingData.empty<com.extrartc.chatim.model.BlackInfo>())
        val roomBlackList = flowOf(PagingData.empty<com.extrartc.chatim.model.BlackInfo>())
        val userPagingItems = userBlackList.collectAsLazyPagingItems()
        val roomPagingItems = roomBlackList.collectAsLazyPagingItems()

        val t1: (Boolean) -> Unit = ::ignoreBoolean
        val t2: (Int) -> Unit = ::ignoreInt
        val t3: () -> Unit = ::ignoreUnit
        val t4: (String) -> Unit = ::ignoreString
        val t5: (String, String) -> Unit = ::ignoreStringPair
        val t6: (String, String) -> Unit = ::ignoreStringPair

        RoomBlockSettingDialog(
            initialTab = 0,
            userBlackList = userPagingItems,
            roomBlackList = roomPagingItems,
            userHasMore = false,
            roomHasMore = false,
            onUserScrolledToBottom = t1,
            onRemoveUser = t2,
            onDismissRequest = t3,
            onAddUser = t4,
            onAddRoom = t5,
            onRemoveRoom = t6
        )
    }

    /**
     * Same empty setup as the first lambda, but initialTab is 1.
     */
    private val RoomBlockSettingDialogSecondLambda: @Composable () -> Unit = {
        fun ignoreInt(it: Int) {}
        fun ignoreBoolean(it: Boolean) {}
        fun ignoreUnit() {}
        fun ignoreString(it: String) {}
        fun ignoreStringPair(a: String, b: String) {}

        // 模拟数据
        val userBlackList = flowOf(PagingData.empty<com.extrartc.chatim.model.BlackInfo>())
        val roomBlackList = flowOf(PagingData.empty<com.extrartc.chatim.model.BlackInfo>())
        val userPagingItems = userBlackList.collectAsLazyPagingItems()
        val roomPagingItems = roomBlackList.collectAsLazyPagingItems()

        val t1: (Boolean) -> Unit = ::ignoreBoolean
        val t2: (Int) -> Unit = ::ignoreInt
        val t3: () -> Unit = ::ignoreUnit
        val t4: (String) -> Unit = ::ignoreString
        val t5: (String, String) -> Unit = ::ignoreStringPair
        val t6: (String, String) -> Unit = ::ignoreStringPair

        RoomBlockSettingDialog(
            initialTab = 1,
            userBlackList = userPagingItems,
            roomBlackList = roomPagingItems,
            userHasMore = false,
            roomHasMore = false,
            onUserScrolledToBottom = t1,
            onRemoveUser = t2,
            onDismissRequest = t3,
            onAddUser = t4,
            onAddRoom = t5,
            onRemoveRoom = t6
        )
    }

    /**
     * This differs from the second lambda only in userHasMore = true. The user list reports more
     * pages while it still holds zero items.
     */
    private val RoomBlockSettingDialogThirdLambda: @Composable () -> Unit = {
        fun ignoreInt(it: Int) {}
        fun ignoreBoolean(it: Boolean) {}
        fun ignoreUnit() {}
        fun ignoreString(it: String) {}
        fun ignoreStringPair(a: String, b: String) {}

        // 模拟数据
        val userBlackList = flowOf(PagingData.empty<com.extrartc.chatim.model.BlackInfo>())
        val roomBlackList = flowOf(PagingData.empty<com.extrartc.chatim.model.BlackInfo>())
        val userPagingItems = userBlackList.collectAsLazyPagingItems()
        val roomPagingItems = roomBlackList.collectAsLazyPagingItems()

        val t1: (Boolean) -> Unit = ::ignoreBoolean
        val t2: (Int) -> Unit = ::ignoreInt
        val t3: () -> Unit = ::ignoreUnit
        val t4: (String) -> Unit = ::ignoreString
        val t5: (String, String) -> Unit = ::ignoreStringPair
        val t6: (String, String) -> Unit = ::ignoreStringPair

        RoomBlockSettingDialog(
            initialTab = 1,
            userBlackList = userPagingItems,
            roomBlackList = roomPagingItems,
            userHasMore = true,
            roomHasMore = false,
            onUserScrolledToBottom = t1,
            onRemoveUser = t2,
            onDismissRequest = t3,
            onAddUser = t4,
            onAddRoom = t5,
            onRemoveRoom = t6
        )
    }

    /**
     * The banner is inset 16.dp on the left and right and 8.dp on the top and bottom.
     */
    private val MuteAllBannerLambda: @Composable LazyItemScope.() -> Unit = {
        MuteAllWarningBanner(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }

    /**
     * 获取 MuteAllBannerLambda
     */
    fun getMuteAllBannerLambda(): @Composable LazyItemScope.() -> Unit {
        // This always returns the single instance held by this object, so repeated calls give the
        // same reference. The getters below work the same way.
        return MuteAllBannerLambda
    }

    /**
     * 获取 RoomBlockSettingDialogFirstLambda
     */
    fun getRoomBlockSettingDialogFirstLambda(): @Composable () -> Unit {
        // Each call returns the same stored lambda, not a new one.
        return RoomBlockSettingDialogFirstLambda
    }

    /**
     * 获取 RoomBlockSettingDialogSecondLambda
     */
    fun getRoomBlockSettingDialogSecondLambda(): @Composable () -> Unit {
        return RoomBlockSettingDialogSecondLambda
    }

    /**
     * 获取 RoomBlockSettingDialogThirdLambda
     */
    fun getRoomBlockSettingDialogThirdLambda(): @Composable () -> Unit {
        return RoomBlockSettingDialogThirdLambda
    }
}
