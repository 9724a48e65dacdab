/*
 * Holds one shared composable lambda that draws GiftRecipientHeader with fixed sample arguments:
 * false, a recipient with id 123 and an empty avatar URL, null, an empty set and two no-op
 * callbacks.
 */
package ui.components.gift

import androidx.compose.runtime.Composable

import com.dratera.biubiuclubchat.data.response.gift.GiftReceiveUserInfo

internal object GiftRecipientHeaderSingletons {
    internal val recipientHeaderLambda: @Composable (() -> Unit) =
        @Composable {
            GiftRecipientHeader(
                false,
                GiftReceiveUserInfo(
                    userId = 123L,
                    nickname = "用户昵称",
                    avatarUrl = ""
                ),
                null,
                emptySet(),
                { },
                { }
            )
        }
}
