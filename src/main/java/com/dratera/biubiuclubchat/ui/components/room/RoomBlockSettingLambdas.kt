package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.flowOf
import com.dratera.biubiuclubchat.data.response.stream.MutedUserItem
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistItem

/**
 * RoomBlockSetting 相关的 lambda 函数缓存
 */
object RoomBlockSettingLambdas {

    /**
     * Opens the dialog on tab 0 with both lists empty. Every callback discards its arguments, so
     * nothing done in the dialog changes any state. collectAsLazyPagingItems is composable, so it
     * has to stay inside this lambda body.
     */
    private val RoomBlockSettingDialogFirstLambda: @Composable () -> Unit = {
        RoomBlockSettingDialog(
            tabIndex = 0,
            blacklistItems = flowOf(PagingData.empty<RoomBlacklistItem>()).collectAsLazyPagingItems(),
            mutedUsersItems = flowOf(PagingData.empty<MutedUserItem>()).collectAsLazyPagingItems(),
            showMuteAll = false,
            onTabSelected = {},
            onDismiss = {},
            onUserClick = {},
            onUnblock = { _, _ -> },
            onUnmute = { _, _ -> }
        )
    }

    /**
     * Same empty setup as the first lambda, but on tab 1.
     */
    private val RoomBlockSettingDialogSecondLambda: @Composable () -> Unit = {
        RoomBlockSettingDialog(
            tabIndex = 1,
            blacklistItems = flowOf(PagingData.empty<RoomBlacklistItem>()).collectAsLazyPagingItems(),
            mutedUsersItems = flowOf(PagingData.empty<MutedUserItem>()).collectAsLazyPagingItems(),
            showMuteAll = false,
            onTabSelected = {},
            onDismiss = {},
            onUserClick = {},
            onUnblock = { _, _ -> },
            onUnmute = { _, _ -> }
        )
    }

    /**
     * This differs from the second lambda only in showMuteAll = true.
     */
    private val RoomBlockSettingDialogThirdLambda: @Composable () -> Unit = {
        RoomBlockSettingDialog(
            tabIndex = 1,
            blacklistItems = flowOf(PagingData.empty<RoomBlacklistItem>()).collectAsLazyPagingItems(),
            mutedUsersItems = flowOf(PagingData.empty<MutedUserItem>()).collectAsLazyPagingItems(),
            showMuteAll = true,
            onTabSelected = {},
            onDismiss = {},
            onUserClick = {},
            onUnblock = { _, _ -> },
            onUnmute = { _, _ -> }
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
