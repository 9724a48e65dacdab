/*
 * Holds one fixed composable that shows a single visitor row in a start-aligned column, filled
 * with hard-coded sample visitor and user data.
 */
package ui.screen.contact

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.response.contact.Visitor
import com.dratera.biubiuclubchat.data.response.contact.VisitorUser

object ContactScreenSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.Start) {
            // Arguments are passed by position: the visitor, its user, two empty callbacks and a
            // false flag, whose meanings are defined by showVisitorItem.
            showVisitorItem(
                Visitor(formattedTimestamp = "10分钟前"),
                VisitorUser(
                    nickname = "测试用户",
                    avatarUrl = "http://example.com/avatar.jpg",
                    age = "25",
                    level = UserLevelConfig("url"),
                    avatarDecorations = UserLevelConfig("url"),
                    id = "888888",
                    vipStatus = 1
                ),
                { },
                { },
                false
            )
        }
    }
}
