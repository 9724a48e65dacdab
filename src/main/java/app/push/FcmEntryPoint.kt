/*
 * Exposes the singleton FcmClickHandler to code Hilt cannot inject, such as composables.
 */
package app.push

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FcmEntryPoint {
    fun clickHandler(): FcmClickHandler
}
