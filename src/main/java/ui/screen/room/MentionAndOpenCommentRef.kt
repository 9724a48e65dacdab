/*
 * Two-argument bound reference; invoke passes both strings, in order, to mentionAndOpenComment on
 * the stored view model.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 提及并打开评论
 */
internal class MentionAndOpenCommentRef(viewModel: Any) :
    FunctionReferenceImpl(
        2,
        viewModel,
        RoomViewModel2::class.java,
        "mentionAndOpenComment",
        "mentionAndOpenComment(Ljava/lang/String;Ljava/lang/String;)V",
        0,
    ),
    Function2<String, String, Any?> {
    /**
     * Argument order is kept: p1 first, p2 second, matching the two-String descriptor given to the
     * base class.
     */
    override fun invoke(p1: String, p2: String) {
        (receiver as RoomViewModel2).mentionAndOpenComment(p1, p2)
    }
}
