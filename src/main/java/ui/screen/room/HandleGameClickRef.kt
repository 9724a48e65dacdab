/*
 * One-argument bound reference: each GameItem passed to invoke goes unchanged to handleGameClick
 * on the stored view model.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 小游戏点击
 */
internal class HandleGameClickRef(viewModel: Any) :
    FunctionReferenceImpl(1, viewModel, RoomViewModel2::class.java, "handleGameClick", "handleGameClick(Lcom/dratera/biubiuclubchat/data/response/game/GameItem;)V", 0),
    Function1<GameItem, Any?> {
    /**
     * Arity 1 and the descriptor naming GameItem match this single parameter.
     */
    override fun invoke(p1: GameItem) {
        (receiver as RoomViewModel2).handleGameClick(p1)
    }
}
