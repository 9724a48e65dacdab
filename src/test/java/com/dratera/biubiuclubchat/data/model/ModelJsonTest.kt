/*
 * Parses small JSON snippets with a plain Gson into response models, to pin down which keys each
 * field accepts and what a missing key leaves in place. Each check reads one field back after
 * fromJson. The last test instead checks the banner lookup for a lucky-win value below every
 * level.
 */
package com.dratera.biubiuclubchat.data.model

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.agent.ChildListUserInfo
import com.dratera.biubiuclubchat.data.response.wallet.PointConfigResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Gson maps responses through the models' own @SerializedName names and alternates. */
@RunWith(AndroidJUnit4::class)
class ModelJsonTest {
    private val gson = Gson()

    @Test
    fun waresTagReadsBadgeFromEitherKey() {
        val primary = gson.fromJson("""{"id":"7","type":2,"bg_img":"a.png"}""", WaresTag::class.java)
        // Only the alternate key is present here, so badge has to come from it.
        val alternate = gson.fromJson("""{"background_img":"b.png"}""", WaresTag::class.java)
        assertEquals("7", primary.id)
        assertEquals(2, primary.type)
        assertEquals("a.png", primary.badge)
        assertEquals("b.png", alternate.badge)
    }

    @Test
    fun roomEventUserInfoTakesIdOrUserId() {
        val byId = gson.fromJson("""{"id":"1","headimgurl":"h.png"}""", RoomEvent.EventUserInfo::class.java)
        // The nested user object maps to senderInfo, and its im_user_id becomes imUserId.
        val byUserId = gson.fromJson("""{"user_id":"2","user":{"im_user_id":"im2","nickname":"n","headimgurl":"x"}}""", RoomEvent.EventUserInfo::class.java)
        assertEquals("1", byId.userId)
        assertEquals("h.png", byId.avatarUrl)
        assertEquals("2", byUserId.userId)
        assertEquals("im2", byUserId.senderInfo?.imUserId)
    }

    @Test
    fun aKeyTheResponseLeavesOutKeepsTheModelsDefault() {
        // Neither input has the field, so the expected 1 comes from the model's default. Gson
        // keeps Kotlin defaults only when it can call a no-argument constructor; otherwise it
        // allocates the object without initializers, and the field would read 0.
        assertEquals(1, gson.fromJson("""{"id":"5","nickname":"Ann"}""", ChildListUserInfo::class.java).isOnline)
        assertEquals(1, gson.fromJson("""{"tips":"100 points = 1 USD"}""", PointConfigResponse::class.java).dispatchMode)
    }

    @Test
    fun luckyWinBelowEveryLevelGetsTheLowestBanner() {
        assertEquals(R.mipmap.lucky_banner_lv1, LuckyBannerConfig.getBannerBackground(500_000))
    }
}
