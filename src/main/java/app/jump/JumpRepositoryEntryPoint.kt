/*
 * Exposes the singleton AnchorRepository through a Hilt entry point, so non-injected code can
 * fetch it from the application context.
 */
package app.jump

import com.dratera.biubiuclubchat.repository.AnchorRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface JumpRepositoryEntryPoint {
    fun getJumpRepository(): AnchorRepository
}
