package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Combines a list and a map into a Pair.
 */
class MapListCombiner : suspend (List<*>, Map<*, *>) -> Pair<List<*>, Map<*, *>> {
    /**
     * Returns members first and statusMap second, unchanged.
     */
    override suspend operator fun invoke(members: List<*>, statusMap: Map<*, *>) = members to statusMap
}
