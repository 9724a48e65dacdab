/*
 * Fills two cache folders with known byte counts, builds the view model and checks the size it
 * reports, then goes through the clear-cache dialog and checks that the files are gone and the
 * size reads zero. The size and clear work finish off the test thread, so each check first polls
 * through settle until the state moves.
 */
package app.account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.media.cache.CacheDirs
import com.blankj.utilcode.util.Utils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** General settings: the cache size shown is what the cache folders hold, and clearing empties them. */
@RunWith(AndroidJUnit4::class)
class GeneralSettingsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Runs the view model's main-thread work and waits for its IO work to come back. */
    private fun settle(done: () -> Boolean) {
        // Polls up to 200 times with 10 ms sleeps, about two seconds in all; if done never turns
        // true it just returns, and the assertion that follows reports the failure.
        repeat(200) {
            // Runs what is queued on the main looper so state updates posted there land before
            // done is checked.
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun clearCacheEmptiesCacheFoldersAndShowsZero() {
        Utils.init(context)
        // 1536 bytes here and 1024 in the image below make 2560 bytes, which the view model should
        // show as 2.5 KB (2560 / 1024).
        File(CacheDirs.svgaCacheDir, "a.svga").writeBytes(ByteArray(1536))
        val image = File(File(context.cacheDir, "coil_cache").apply { mkdirs() }, "b.png").apply { writeBytes(ByteArray(1024)) }
        val viewModel = GeneralSettingsViewModel(context)
        // Waits until the first size computation has replaced 0.0 KB.
        settle { viewModel.uiState.value.cacheSize != "0.0 KB" }
        assertEquals("2.5 KB", viewModel.uiState.value.cacheSize)

        viewModel.onClearCacheClick()
        assertTrue(viewModel.uiState.value.showClearCacheDialog)
        // The dialog opened by onClearCacheClick must be confirmed before anything is deleted, and
        // the dialog flag drops again afterwards.
        viewModel.confirmClearCache()
        settle { viewModel.uiState.value.cacheSize == "0.0 KB" }
        assertEquals("0.0 KB", viewModel.uiState.value.cacheSize)
        assertFalse(viewModel.uiState.value.showClearCacheDialog)
        assertFalse(image.exists())
        // Clearing removes the coil image file but leaves the svga folder itself in place.
        assertTrue(CacheDirs.svgaCacheDir.exists())
    }
}
