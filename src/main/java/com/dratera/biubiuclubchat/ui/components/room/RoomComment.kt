/*
 * Shows a bottom sheet for writing a room comment and connects it to a ChatInputViewModel. The
 * view model's uiState supplies the text, the reply target and the sending and dismiss flags, and
 * its quickComments feed the pill row. Taps on pills and edits in the field both go through
 * onTextChange, and the send button calls sendComment. The sheet can close two ways: by the user
 * dismissing it, or by the view model setting shouldDismiss. Both call resetState before the
 * caller's onDismiss. RoomCommentComponents holds the small pieces the sheet draws, and
 * preDefineTags reads the same quick comments from a view model it gets for itself.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.room.ChatInputViewModel
import com.dratera.biubiuclubchat.viewmodel.room.ReplyTarget
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomBottomDialog
import ui.components.CustomButton

/**
 * The room comment sheet: the quick comments, the text field and the send button. A mention
 * target (from the profile card) becomes the reply target, shown above the field and put in front
 * of the text when it is sent. The sheet closes once a comment is sent.
 */
@Composable
fun RoomComment(
    onDismiss: () -> Unit,
    mentionTarget: ReplyTarget? = null,
    viewModel: ChatInputViewModel = hiltViewModel()
) {
    // Collected with the lifecycle, so collection pauses while the screen is below STARTED, and
    // each new state recomposes the sheet.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val quickComments by viewModel.quickComments.collectAsStateWithLifecycle()

    // Keyed on mentionTarget, so it runs on first show and again whenever the caller passes a
    // different target. A null target leaves whatever reply target the view model already holds.
    LaunchedEffect(mentionTarget) {
        mentionTarget?.let { viewModel.setReplyTarget(it.userId, it.nickname) }
    }
    // Keyed on the flag, so it reruns each time the flag flips. The check inside skips the runs
    // where it is false, such as the first composition.
    LaunchedEffect(uiState.shouldDismiss) {
        if (uiState.shouldDismiss) {
            viewModel.resetState()
            onDismiss()
        }
    }

    // A dismiss by the user, such as an outside tap or back, follows the same reset-then-close
    // order as the dismiss after a send.
    CustomBottomDialog(onDismiss = {
        viewModel.resetState()
        onDismiss()
    }) {
        // imePadding lifts the column by the keyboard's height, so the field and send button stay
        // visible while typing.
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp).imePadding()) {
            // A pill passes its whole text to onTextChange, the same handler the field uses for a
            // new value. Tapping one therefore hands that text to the view model as the field's
            // content.
            RoomCommentComponents.TagsContainer(pills = quickComments, onTagClick = viewModel::onTextChange)
            // The reply line appears only while a reply target is set. The empty reasonText makes
            // CommentItem print just "@nickname".
            uiState.replyTarget?.let { target ->
                RoomCommentComponents.CommentItem(reasonText = "", userName = target.nickname)
            }
            Spacer(Modifier.padding(top = 8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the field all the width the send button leaves. The field grows
                // to at most three lines.
                OutlinedTextField(
                    value = uiState.text,
                    onValueChange = viewModel::onTextChange,
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(safeStringResource(R.string.room_comment_hint)) },
                    maxLines = 3
                )
                Spacer(Modifier.width(8.dp))
                // Disabled while the text is blank, so a field holding only spaces can't be sent.
                // The button shows loading while isSending is true.
                CustomButton(
                    text = safeStringResource(R.string.room_comment_send),
                    onClick = viewModel::sendComment,
                    variant = ButtonStyle.PRIMARY,
                    size = ComponentSize.SMALL,
                    enabled = uiState.text.isNotBlank(),
                    loading = uiState.isSending
                )
            }
        }
    }
}

/** The pieces of the comment sheet: the reply line, its frame and the quick-comment pills. */
object RoomCommentComponents {

    /** "@userName" (when replying to someone) followed by reasonText. */
    @Composable
    fun CommentItem(reasonText: String, userName: String?) {
        // Null and empty parts are dropped before joining. ("Ann", "") gives "@Ann", (null, "hi")
        // gives "hi", ("Ann", "hi") gives "@Ann hi", and (null, "") gives an empty text.
        Text(
            text = listOfNotNull(userName?.let { "@$it" }, reasonText.ifEmpty { null }).joinToString(" "),
            color = Color(0xFF666666),
            fontSize = 13.sp,
            modifier = Modifier.padding(vertical = 4.dp)
        )
    }

    /** A rounded light frame around content. */
    @Composable
    fun CommentContainer(content: @Composable () -> Unit) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF5F5F5))
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) { content() }
    }

    /** One tappable pill per quick comment; a tap hands its text to onTagClick. */
    @Composable
    fun TagsContainer(pills: List<String>, onTagClick: (String) -> Unit) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(pills) { pill ->
                Text(
                    text = pill,
                    color = Color(0xFF212121),
                    fontSize = 13.sp,
                    modifier = Modifier
                        .clip(RoundedCornerShape(14.dp))
                        .background(Color(0xFFF0F0F0))
                        .clickable { onTagClick(pill) }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
        }
    }

    /** The quick comments the app offers (loaded by the comment view model). */
    @Composable
    fun preDefineTags(): List<String> {
        // hiltViewModel resolves a ChatInputViewModel from the current ViewModel store owner.
        // Reading quickComments as state makes the caller recompose when the list changes.
        val comments by hiltViewModel<ChatInputViewModel>().quickComments.collectAsStateWithLifecycle()
        return comments
    }
}
