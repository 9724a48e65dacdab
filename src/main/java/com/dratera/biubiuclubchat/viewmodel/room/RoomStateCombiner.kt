package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.manager.room.PkBattleState
import com.dratera.biubiuclubchat.manager.room.PkResultSession

/**
 * Combines the PK battle state, the PK result session and a triple into a single triple.
 * Used for PK session state derivation.
 */
class RoomStateCombiner : suspend (PkBattleState?, PkResultSession?, Triple<*, *, *>) -> Triple<PkBattleState?, PkResultSession?, Triple<*, *, *>> {
    /**
     * This only bundles the values, in argument order. Elements are star-projected, so callers
     * must cast them back.
     */
    override suspend operator fun invoke(pkSession: PkBattleState?, pkResultSession: PkResultSession?, combined: Triple<*, *, *>) =
        Triple(pkSession, pkResultSession, combined)
}
