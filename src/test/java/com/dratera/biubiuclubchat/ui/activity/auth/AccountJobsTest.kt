package com.dratera.biubiuclubchat.ui.activity.auth

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.provider.Settings
import android.util.Size
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.dratera.biubiuclubchat.AppStart
import com.dratera.biubiuclubchat.AppStartRunner
import com.dratera.biubiuclubchat.BiuApplication
import com.dratera.biubiuclubchat.MainActivity
import com.dratera.biubiuclubchat.storage.LanguageStorage
import com.dratera.biubiuclubchat.storage.UserSessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import backend.BackendServer.User
import com.tencent.imsdk.v2.V2TIMStandInServer
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import signin.standin.ShadowCredentialManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Account jobs from the program's start: login, register, face verification, logout and the settings pages. */
@RunWith(AppStartRunner::class)
@Config(application = BiuApplication::class, qualifiers = "w360dp-h800dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountJobsTest {
    @get:Rule
    val start = AppStart()

    private fun openLogin() {
        start.launch()
        start.awaitNode(hasContentDescription("PROFILE")).performClick()
        start.awaitNode(hasText("Log in") and hasClickAction()).performClick()
        start.followStartedActivity()
    }

    /** From the main screen's login dialog to the account login page, then logs in with [userCode] and [password]. */
    private fun accountLogin(userCode: String, password: String) {
        openLogin()
        start.awaitNode(hasContentDescription("Account login")).performClick()
        start.followStartedActivity()
        start.awaitNode(hasSetTextAction() and hasText("Account id")).performTextInput(userCode)
        start.awaitNode(hasSetTextAction() and hasText("Password")).performTextInput(password)
        start.awaitNode(hasText("Log in") and hasClickAction()).performClick()
    }

    /** Logs in by account and password, returning on the main screen's profile tab. */
    private fun loggedIn(): User {
        val user = start.backend.addUser("700001", "secret1", "Ann")
        accountLogin("700001", "secret1")
        start.followStartedActivity().onActivity { assertTrue(it is MainActivity) }
        start.awaitNode(hasContentDescription("PROFILE"), -1).performClick()
        return user
    }

    @Test
    fun accountLoginReturnsToMainLoggedIn() {
        loggedIn()
        assertTrue(UserSessionStore.isLoggedIn())
        start.awaitText("ID: 700001")
    }

    @Test
    fun accountLoginWithAWrongPasswordShowsTheError() {
        start.backend.addUser("700001", "secret1", "Ann")
        accountLogin("700001", "secret2")
        start.awaitText("wrong account or password")
        assertFalse(UserSessionStore.isLoggedIn())
    }

    @Test
    fun googleLoginOfANewAccountRegisters() {
        start.launch()
        start.signIn("Bea")
        assertEquals("Bea", start.backend.users.values.single().nickname)
    }

    @Test
    fun googleLoginOfARegisteredAccountReturnsToMain() {
        val user = start.backend.addUser("700003", null, "Dee")
        start.backend.account.googleAccounts[ShadowCredentialManager.ACCOUNT] = user.id
        openLogin()
        start.awaitText("Google login").performClick()
        start.followStartedActivity().onActivity { assertTrue(it is MainActivity) }
        assertEquals(user.id, UserSessionStore.userId)
    }

    /** Logs in and opens Profile -> Settings. */
    private fun settings(): User {
        val user = loggedIn()
        start.awaitText("Settings", index = -1).performScrollTo().performClick()
        start.followStartedActivity()
        return user
    }

    private fun open(item: String) {
        start.awaitText(item).performClick()
        start.followStartedActivity()
    }

    private fun type(placeholder: String, text: String) =
        start.awaitNode(hasSetTextAction() and hasText(placeholder)).performTextInput(text)

    private fun click(text: String) = start.awaitNode(hasText(text) and hasClickAction(), -1).performClick()

    @Test
    fun logoutEndsTheSession() {
        settings()
        click("Settings logout")
        click("Confirm")
        start.await { !UserSessionStore.isLoggedIn() && start.backend.sessions.isEmpty() }
    }

    @Test
    fun theImSessionKickedLogsOut() {
        loggedIn()
        V2TIMStandInServer.kickOffline(UserSessionStore.imUserId)
        start.await { !UserSessionStore.isLoggedIn() }
    }

    @Test
    fun changePassword() {
        val user = settings()
        open("Settings account security")
        open("Settings change password")
        type("Old password placeholder", "secret1")
        type("New password placeholder", "secret22")
        type("Confirm password placeholder", "secret22")
        click("Confirm")
        start.await { user.password == "secret22" }
    }

    @Test
    fun deleteAccount() {
        val user = settings()
        open("Settings account security")
        open("Settings delete account")
        click("Delete account agreement checkbox")
        click("Delete account confirm")
        click("Delete account confirm")
        start.await { user.id !in start.backend.users && !UserSessionStore.isLoggedIn() }
    }

    @Test
    fun languageSwitch() {
        settings()
        open("Settings general")
        open("Settings language")
        click("Deutsch")
        start.await { LanguageStorage.language == "de" }
    }

    @Test
    fun feedbackIsSent() {
        val user = settings()
        open("Settings general")
        open("Settings feedback")
        type("Feedback content hint", "The gift list loads slowly")
        click("Feedback submit button")
        click("Confirm")
        start.await { start.backend.account.feedback.any { it[0] == user.id && it[1] == "The gift list loads slowly" } }
    }

    @Test
    fun blockListUnblocks() {
        val blocked = start.backend.addUser("700002", "secret2", "Cid")
        val user = settings()
        start.backend.account.blocked[user.id] = mutableSetOf(blocked.id)
        open("Settings privacy")
        open("Settings blacklist")
        start.awaitText("Cid")
        click("Room block setting unblock")
        start.await { start.backend.account.blocked[user.id].isNullOrEmpty() }
    }

    @Test
    fun checkingForAnUpdateOffersTheNewerRelease() {
        settings()
        open("Settings about")
        start.backend.latestAppVersion = 1_000_000 // a release newer than this app
        click("Settings check update")
        start.awaitText("Upgrade title new version")
    }

    @Test
    fun aboutPage() {
        settings()
        open("Settings about")
        start.awaitText("BiuBiu")
        start.awaitText("v3.2.0") // the manifest's versionName
    }

    /**
     * Opens face verification from an activity popup's `user/auth` link, on a phone with a front camera (Robolectric's
     * camera shadows). The app counts a popup's showings by its [popupId] (in storage that outlives a test), so each
     * test has its own.
     */
    private fun openFaceVerification(popupId: Int): ActivityScenario<*> {
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(front).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            // output sizes in HAL formats: YUV_420_888, BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE, the preview)
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x23, Size(320, 240)).addOutputSize(0x21, Size(320, 240)).addOutputSize(0x22, Size(320, 240)).build())
        }
        shadowOf(start.app.getSystemService(CameraManager::class.java)).addCamera("1", front)
        start.backend.start.windowActivities += mapOf("id" to popupId, "title" to "Verify", "img" to "https://img.example/v.png",
            "jump_method" to "page", "jump_url" to "user/auth")
        start.launch()
        start.signIn()
        start.awaitNode(hasContentDescription("Verify"), 0).performClick()
        return start.followStartedActivity()
    }

    /** Waits for the page's default tip and the front camera open. */
    private fun awaitCameraOpen() {
        start.awaitText("Face auth tip default")
        val camera = ProcessCameraProvider.getInstance(start.app).get().availableCameraInfos.single()
        start.await { camera.cameraState.value?.type == CameraState.Type.OPEN }
    }

    /**
     * Face verification with the camera permission granted: CameraX binds the preview, liveness analysis and capture,
     * and opens the camera. Here the device stops the job: the shadow camera's capture session gets no preview surface
     * and delivers no frames, so the liveness check (and the photo, its upload and the server's verification after
     * it) never starts; with frames, the ML Kit stand-in would find no face in them (see README).
     */
    @Test
    fun faceVerificationOpensTheFrontCamera() {
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA)
        openFaceVerification(3)
        awaitCameraOpen()
    }

    /**
     * Face verification with the camera permission denied: the page sends the user to the app's settings page; once
     * the camera is granted there, returning to the page opens the camera.
     */
    @Test
    fun faceVerificationOpensTheCameraOnceGrantedInTheAppSettings() {
        val page = openFaceVerification(4)
        page.onActivity {
            it.onRequestPermissionsResult(shadowOf(it).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA),
                intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        start.awaitText("Face auth camera permission denied tip")
        start.awaitNode(hasText("Face auth camera permission go to settings") and hasClickAction()).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(start.app).nextStartedActivity.action)
        page.moveToState(Lifecycle.State.CREATED) // the settings page covers it
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA)
        page.moveToState(Lifecycle.State.RESUMED) // back from the settings page
        awaitCameraOpen()
    }
}
