/*
 * Holds one composable lambda that shows the guild invite confirmation content filled with fixed
 * sample values. It builds a sample GuildInviteConfirmResponse and passes it, with a marked-up
 * message and a no-op input handler, to GuildInviteConfirmDialogContent inside a padded column.
 */
package ui.bubble

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.guild.GuildInviteConfirmResponse

/**
 * 公会邀请确认对话框的 Composable 单例
 */
object GuildInviteConfirmDialogComposables {

    /**
     * 使用示例数据展示公会邀请确认对话框内容
     */
    val composableLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 示例数据
            val exampleResponse = GuildInviteConfirmResponse(
                "10086",
                "BIU888",
                "Alex Johnson",
                "",
                "US",
                RegionConfig("US", "United States", ""),
                1
            )

            // The inviteCode repeats the response's first argument. The message carries <br> and
            // font colour tags inside the string, and the empty onInputChange discards anything
            // typed.
            GuildInviteConfirmDialogContent(
                response = exampleResponse,
                inviteCode = "10086",
                confirmMessage = "确认要加入该机构吗?<br><font color=\"#FF0000\">加入后将无法退出!</font><br><font color=\"#FF0000\">注意：对方国家与你不一致</font>",
                onInputChange = { _: String ->  }
            )
        }
    }
}
