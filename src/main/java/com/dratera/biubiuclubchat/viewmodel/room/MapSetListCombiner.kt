package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Combines a map, a set and a list into a triple.
 */
class MapSetListCombiner : suspend (Map<*, *>, Set<*>, List<*>) -> Triple<Map<*, *>, Set<*>, List<*>> {
    /**
     * Keeps argument order: the map, the set, then the list.
     */
    override suspend operator fun invoke(a: Map<*, *>, b: Set<*>, c: List<*>) = Triple(a, b, c)
}
