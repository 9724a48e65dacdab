package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import backend.BackendServer
import backend.WalletRoutes
import com.dratera.biubiuclubchat.ui.activity.wallet.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RoomExtrasJobsTest {
    @get:Rule
    val start = AppStart()
    private val room = MyRoom(start)

    @Before
    fun freshIm() = V2TIMStandInServer.reset()

    @Test
    fun theRoomMenuOpensTheMusicPanel() {
        room.open()
        room.bottomButton(0).performClick()
        start.settle()
        start.compose.onNodeWithText("Room menu music", useUnmergedTree = true).performClick()
        start.settle()
        start.compose.onNodeWithText("Room music tab my", useUnmergedTree = true).assertExists()
    }
}
