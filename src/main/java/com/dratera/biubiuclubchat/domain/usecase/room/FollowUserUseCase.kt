/*
 * Sends a follow request for the target user through the wallet repository and, when the server
 * reports success, records the follow state for that user in the room controller; the repository's
 * Result is folded into a plain Result<Unit>.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import app.rtc.StreamRoomController
import javax.inject.Inject

/**
 * 关注或取消关注用户
 */
class FollowUserUseCase @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val roomStore: StreamRoomController
) {
    suspend operator fun invoke(targetUserId: String, followState: Int = 1): Result<Unit> {
        val result = userRepository.followUser(
            UserFollowRequest(targetUserId, followState)
        )
        
        // A transport failure passes through unchanged, while a response whose isSuccess is false
        // becomes a failure carrying the server's errorMessage.
        return result.fold(
            onSuccess = { 
                if (it.isSuccess) {
                    // The room store changes only after a server-confirmed success, so a failed
                    // request leaves local follow state untouched.
                    roomStore.setFollowState(targetUserId, true)
                    Result.success(Unit)
                } else {
                    Result.failure(Exception(it.errorMessage))
                }
            },
            onFailure = { Result.failure(it) }
        )
    }
}
