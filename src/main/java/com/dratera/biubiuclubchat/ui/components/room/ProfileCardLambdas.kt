package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardUiState

/**
 * ProfileCard 预抽取的 lambda 常量
 */
object ProfileCardLambdas {

    /** 取消按钮 - 纯 Text */
    val cancelButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = safeStringResource(R.string.common_cancel))
    }

    /** 确认按钮 - 纯 Text */
    val confirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = safeStringResource(R.string.common_confirm))
    }

    /** ProfileCard 弹窗预览内容 */
    val profileCardPreviewLambda: @Composable () -> Unit = {
        val vipInfo = UserLevelConfig(url = "wealth_level_url", badge = "wealth_badge_url")
        val charmLevelInfo = UserLevelConfig(url = "charm_level_url", badge = "charm_badge_url")
        val mockRegion = RegionConfig(icon = "region_icon_url")

        val mockUserInfo = UserInfoResponse(
            userId = "123",
            wealthLevelNum = "12",
            wealthLevel = vipInfo,
            charmLevelNum = "12",
            charmLevel = charmLevelInfo,
            isFollow = 0,
            regionInfo = mockRegion
        )

        val mockUiState = ProfileCardUiState(
            mockUserInfo,
            false
        )

        ProfileCardDialog(
            mockUiState,
            actions = ProfileCardActions(
                onDismiss = { },
                onMoreClick = { },
                onRetry = { },
                onFollowClick = { },
                onChatClick = { },
                onGiftClick = { }
            )
        )
    }
}
