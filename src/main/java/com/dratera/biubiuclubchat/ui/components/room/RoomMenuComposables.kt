/*
 * Holds ready-made composable lambdas for the room menu: three sheets that call RoomMenuContent or
 * NormalRoomMenuContent with empty callbacks and fixed arguments, and three section header texts
 * for lazy grid items. Each lambda is created once, when the object is first used. The getters
 * return that same instance on every call.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.game.GameItem
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import app.ui.resources.safeStringResource

/**
 * 房间菜单 - 内部可组合项
 */
object RoomMenuComposables {

    /**
     * Every callback is an empty lambda and both lists are empty, so interactions in this sheet do
     * nothing.
     */
    private val menuSheet: @Composable () -> Unit = {
        RoomMenuContent(
            {}, {}, 0, {}, true, emptyList(), emptyList(), {}, {}, {},
            true, true, true, true, true,
            {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}
        )
    }

    /**
     * Follows the same no-op pattern as menuSheet, but calls NormalRoomMenuContent, which takes a
     * different argument list.
     */
    private val friendsSheet: @Composable () -> Unit = {
        NormalRoomMenuContent(
            {}, {}, 0, {}, true, emptyList(), emptyList(), {}, {}, {},
            emptyList(), true, true, 1, false,
            {}, {}, {}, {}, {}
        )
    }

    /**
     * Differs from menuSheet only by passing 1 instead of 0 and two default GameItem entries in
     * each list, so the sheet has items to lay out.
     */
    private val previewSheet: @Composable () -> Unit = {
        RoomMenuContent(
            {}, {}, 1, {}, true,
            listOf(GameItem(), GameItem()),
            listOf(GameItem(), GameItem()),
            {}, {}, {},
            true, true, true, true, true,
            {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}
        )
    }

    private val liveToolsItem: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = safeStringResource(R.string.room_menu_live_tools),
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            color = Color(0xFF212121),
            fontSize = 16.sp
        )
    }

    /**
     * Unlike the other two headers, this one has no top padding, only 8dp below.
     */
    private val interactionItem: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = safeStringResource(R.string.room_menu_interaction),
            modifier = Modifier.padding(bottom = 8.dp),
            color = Color(0xFF212121),
            fontSize = 16.sp
        )
    }

    private val basicItem: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            text = safeStringResource(R.string.room_menu_basic),
            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
            color = Color(0xFF212121),
            fontSize = 16.sp
        )
    }

    fun getMenuSheet(): @Composable () -> Unit = menuSheet
    fun getFriendsSheet(): @Composable () -> Unit = friendsSheet
    fun getPreviewSheet(): @Composable () -> Unit = previewSheet
    fun getLiveToolsItem(): @Composable LazyGridItemScope.() -> Unit = liveToolsItem
    fun getInteractionItem(): @Composable LazyGridItemScope.() -> Unit = interactionItem
    fun getBasicItem(): @Composable LazyGridItemScope.() -> Unit = basicItem
}
