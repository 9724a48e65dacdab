/*
 * Holds ready-made composable lambdas that build room comment previews from RoomCommentComponents:
 * single comment items, the same items wrapped in a CommentContainer, and rows of tags. Each
 * wrapper lambda passes its item lambda in as the container content. In the reply-fill demo, one
 * remembered MutableState<String> is shared by the tag click handler and the Text below the tags.
 * A click writes the tag string into that state, and the Text is then recomposed with the new
 * value. The private helpers at the end read and write that state.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each lambda is a val created once with this object, so every caller gets the same lambda
 * instance rather than a new one per access.
 */
object RoomCommentComposables {

    // Comment item for a test user with empty text
    val testUserLambda: @Composable () -> Unit = { RoomCommentComponents.CommentItem(reasonText = "", userName = "测试用户") }

    // Returns a composable producing the test user wrapper
    val testUserWrapperLambda: @Composable () -> Unit = {
        RoomCommentComponents.CommentContainer(content = testUserLambda)
    }

    // Returns a composable producing game invite content
    val gameInviteLambda: @Composable () -> Unit = {
        RoomCommentComponents.CommentItem(reasonText = "今晚八点开黑 🎮", userName = null)
    }

    // Returns a composable producing the invite wrapper
    val gameInviteWrapperLambda: @Composable () -> Unit = {
        RoomCommentComponents.CommentContainer(content = gameInviteLambda)
    }

    // Reply columns using TagsContainer
    val welcomeMessagesLambda: @Composable () -> Unit = {
        val items = listOf(
            "Hi~",
            "Welcome to the room, enjoy your stay",
            "666",
            "Nice to meet you all",
            "Let's go",
        )
        RoomCommentComponents.TagsContainer(
            pills = items,
            onTagClick = { value -> onMessageClicked(value) },
        )
    }

    // 文本填充回复的演示内容
    val replyFillLambda: @Composable () -> Unit = {
        val text = remember { mutableStateOf("") }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 预定义的快捷回复标签
            val preDefineTagsFlow = RoomCommentComponents.preDefineTags()

            // 标签容器，点击后填充文本
            RoomCommentComponents.TagsContainer(
                pills = preDefineTagsFlow,
                onTagClick = { item -> onTextChanged(text, item) }
            )

            // 展示填充后的文本内容
            Text(
                text = "回填内容：" + text.readText(),
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }


    private fun onMessageClicked(it: String) {
    }
    /**
     * The tapped tag replaces the whole text instead of being appended, so tapping "A" and then
     * "B" leaves "B".
     */
    private fun onTextChanged(msg: MutableState<String>, item:String)
    {
        msg.writeText(item)
    }
    /**
     * Reading value during composition subscribes the calling composable to this state.
     */
    private fun MutableState<String>.readText():String{ return value}
    /**
     * Setting value from a click handler makes Compose recompose the readers of this state.
     */
    private fun MutableState<String>.writeText(value:String){ this.value = value}
}
