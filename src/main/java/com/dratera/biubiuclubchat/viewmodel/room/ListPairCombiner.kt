package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Combines two lists and a pair into a triple.
 */
class ListPairCombiner : suspend (List<*>, List<*>, Pair<*, *>) -> Triple<List<*>, List<*>, Pair<*, *>> {
    /**
     * Keeps argument order: first, second, then pair.
     */
    override suspend operator fun invoke(first: List<*>, second: List<*>, pair: Pair<*, *>) =
        Triple(first, second, pair)
}
