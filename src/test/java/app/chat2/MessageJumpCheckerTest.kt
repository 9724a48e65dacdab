/*
 * Checks the stage MessageJumpChecker reports for a message's jump. outcome builds a checker whose
 * certification call returns a response with the given code, runs one checkJump and returns its
 * stage. Each jump given to the first callback lands in opened, which the test shares across three
 * calls.
 */
package app.chat2

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.ApiResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** A message link opens at once, after the server allows it, or not when certification is asked. */
class MessageJumpCheckerTest {
    private val jump = JumpModel(url = "biu://room/1")

    private fun outcome(verify: Int, code: Int, opened: MutableList<JumpModel>): JumpStage = runBlocking {
        val checker = MessageJumpChecker(
            checkCertificationFun = { Result.success(ApiResponse(code, "", null)) },
            getSessionId = { 1L },
            isResumed = { true },
        )
        checker.checkJump(MessageJumpRequest(jump, verify, "m1", "InfoCard"), { opened += it }, {}).stage
    }

    @Test
    fun directAllowedAndCertificationRequired() {
        val opened = mutableListOf<JumpModel>()
        assertEquals(JumpStage.DIRECT, outcome(0, 0, opened))
        assertEquals(JumpStage.ALLOWED, outcome(1, 1, opened))
        assertEquals(JumpStage.AUTH_REQUIRED, outcome(1, 1016, opened))
        // Two of the three calls are expected to hand the jump over, DIRECT and ALLOWED, while
        // code 1016 must not.
        assertEquals(2, opened.size)
    }
}
