/*
 * Holds two preview composables, each rendering one MemberItem inside a full-width column with 16
 * dp padding. Each MemberItem gets a fixed GuildMember, mostly empty strings and a zero final
 * value, plus an empty lambda, so nothing here loads data or reacts to input.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.response.guild.GuildMember

internal object ComposableSingletons6 {

    /**
     * The member is built inside the content lambda, so it is created again each time this preview
     * recomposes.
     */
    val testUserPreviewLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 创建预览用的成员数据
            val previewMember1 = GuildMember(
                "", 1, "1001", "001", "", "", 1, "测试用户", "", 1,
                UserLevelConfig("", ""), "", 0L
            )
            MemberItem(previewMember1, {})
        }
    }

    val guildLeaderPreviewLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This member differs from the first preview's only in its second argument (2, not 1),
            // its two ID strings and its display name.
            val previewMember2 = GuildMember(
                "", 2, "1000", "000", "", "", 1, "公会长", "", 1,
                UserLevelConfig("", ""), "", 0L
            )
            MemberItem(previewMember2, {})
        }
    }
}
