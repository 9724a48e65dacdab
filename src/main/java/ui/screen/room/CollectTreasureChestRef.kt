/*
 * Adapts the view model to a no-argument function; invoking it runs collectTreasureChest on that
 * same receiver.
 */
package ui.screen.room

import com.dratera.biubiuclubchat.viewmodel.room.RoomViewModel2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * 领取宝箱
 */
internal class CollectTreasureChestRef(viewModel: Any) :
    FunctionReferenceImpl(
        0,
        viewModel,
        RoomViewModel2::class.java,
        "collectTreasureChest",
        "collectTreasureChest()V",
        0,
    ),
    Function0<Any?> {
    /**
     * The receiver is typed Any, so a mismatched receiver throws only when this is called.
     */
    override fun invoke() {
        (receiver as RoomViewModel2).collectTreasureChest()
    }
}
