package app.profile

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import backend.BackendServer
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.storage.UserSessionStore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** P08 jobs from the program's start: the profile tab, my user page and edit profile, medals, watch history, user pages. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileJobsTest {
    @get:Rule
    val start = AppStart()

    /** Starts the app and logs in through its own screens; returns the backend's record of the user, on PROFILE. */
    private fun signIn(): BackendServer.User {
        start.launch()
        start.signIn()
        start.compose.onNodeWithContentDescription("PROFILE").performClick()
        start.settle()
        return start.backend.users.getValue(UserSessionStore.userId)
    }

    private fun seen(text: String) = start.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun profileTabShowsMyData() {
        val me = signIn()
        start.compose.onNodeWithText("Tester").assertExists()
        start.compose.onNodeWithText("ID: ${me.userCode}").assertExists()
    }

    @Test
    fun editProfileFromMyUserPage() {
        val me = signIn()
        start.compose.onNodeWithText("Tester").performClick()
        start.followStartedActivity()
        start.await { seen("Edit profile") }
        start.compose.onNodeWithText("Edit profile").performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Nickname", substring = true).performClick()
        start.settle()
        val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
        val confirm = start.compose.onAllNodes(hasAnyAncestor(isDialog()) and button)[1]
        // an empty nickname can't be confirmed
        start.compose.onNode(hasSetTextAction()).performTextReplacement("")
        confirm.assertIsNotEnabled()
        start.compose.onNode(hasSetTextAction()).performTextReplacement("Neo")
        confirm.performClick()
        start.settle()
        start.compose.onAllNodes(button).onLast().performClick() // save, at the top bar's end
        start.await { me.nickname == "Neo" }
    }

    @Test
    fun medalWallListsMedals() {
        signIn()
        start.compose.onNodeWithText("Medal").performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Medal owned: 0").assertExists()
        start.compose.onNodeWithText("Newcomer").assertExists()
    }

    @Test
    fun watchHistoryListsRoomsVisitedToday() {
        val host = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        start.backend.profile.recordRoomVisit(me.id, "r1", "Moonlight party", host.id, System.currentTimeMillis())
        start.compose.onNodeWithText("Watch history").performClick()
        start.followStartedActivity()
        start.await { seen("Moonlight party") }
    }

    @Test
    fun userPageFollowsAndUnfollows() {
        val alice = start.backend.addUser("20001", null, "Alice")
        val me = signIn()
        start.compose.onNodeWithContentDescription("HOME").performClick()
        start.settle()
        start.compose.onNodeWithContentDescription("Search").performClick()
        start.followStartedActivity()
        start.compose.onNode(hasSetTextAction()).performTextInput("Alice")
        start.compose.onNode(hasSetTextAction()).performImeAction()
        start.followStartedActivity()
        start.compose.onNode(hasText("Search") and hasClickAction()).performClick()
        start.await { seen("Alice") }
        start.compose.onNode(hasText("Alice") and hasSetTextAction().not()).performClick()
        start.followStartedActivity()
        start.compose.onNodeWithText("Follow").performClick()
        start.await { alice.id in start.backend.profile.follows[me.id].orEmpty() }
        start.compose.onAllNodesWithText("Following").onLast().performClick()
        start.await { alice.id !in start.backend.profile.follows[me.id].orEmpty() }
    }
}
