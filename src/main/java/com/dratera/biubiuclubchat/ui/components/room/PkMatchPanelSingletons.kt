/*
 * Holds six composable lambdas in top-level vals that draw the PK mode row and the PK panel from
 * fixed inputs. The five panel samples each wrap PkPanelContent in a Box, built the same way every
 * time. They differ only in which template lists go into PkPanelState, three leading booleans, an
 * id string and an optional countdownSeconds. No state is shared, and every callback is an empty
 * lambda, so taps do nothing.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.viewmodel.room.PkPanelState

/** Mode selector row with the first two chat templates, the second one highlighted */
val PkModeRowSample = @Composable {
    Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // ChatTemplates needs at least two entries, or indexing [0] and [1] throws during
        // composition; the boolean marks which item is highlighted.
        PkModeItem(ChatTemplates[0], false)
        PkModeItem(ChatTemplates[1], true)
    }
}

/** Match panel with chat and live templates, all flags off */
val PkMatchPanelSample = @Composable {
    // The modifier starts as a clip to 20 dp rounded top corners with square bottom corners, and
    // drawPanelBackground returns the modifier the Box finally uses.
    Box(
        modifier = drawPanelBackground(Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))),
        contentAlignment = Alignment.TopStart,
    ) {
        // Both chat and live lists are supplied; the positional values after the state are false,
        // false, true and an empty id string.
        PkPanelContent(
            PkPanelState(
                chatTemplates = ChatTemplates,
                liveTemplates = LiveTemplates,
            ),
            false,
            false,
            true,
            "",
            {},
            {},
            {},
            {},
            {},
        )
    }
}

/** Match panel with chat and live templates and the empty-panel flag set */
val PkEmptyChatPanelSample = @Composable {
    Box(
        modifier = drawPanelBackground(Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))),
        contentAlignment = Alignment.TopStart,
    ) {
        // Every argument here matches PkMatchPanelSample, so the two samples receive the same
        // input.
        PkPanelContent(
            PkPanelState(
                chatTemplates = ChatTemplates,
                liveTemplates = LiveTemplates,
            ),
            false,
            false,
            true,
            "",
            {},
            {},
            {},
            {},
            {},
        )
    }
}

/** Chat panel with pk_chat_4 pre-selected and an extra value passed */
val PkChatPanelSelectedSample = @Composable {
    Box(
        modifier = drawPanelBackground(Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only chatTemplates is set, leaving liveTemplates at its PkPanelState default;
        // countdownSeconds follows the five lambdas by name, with 102.
        PkPanelContent(
            PkPanelState(chatTemplates = ChatTemplates),
            false,
            true,
            false,
            "pk_chat_4",
            {},
            {},
            {},
            {},
            {},
            countdownSeconds = 102,
        )
    }
}

/** Expanded chat panel with pk_chat_4 pre-selected */
val PkExpandedChatPanelSample = @Composable {
    Box(
        modifier = drawPanelBackground(Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))),
        contentAlignment = Alignment.TopStart,
    ) {
        // Differs from PkChatPanelSample only in its first boolean, true here.
        PkPanelContent(
            PkPanelState(chatTemplates = ChatTemplates),
            true,
            true,
            false,
            "pk_chat_4",
            {},
            {},
            {},
            {},
            {},
        )
    }
}

/** Chat panel with pk_chat_4 pre-selected */
val PkChatPanelSample = @Composable {
    Box(
        modifier = drawPanelBackground(Modifier.clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))),
        contentAlignment = Alignment.TopStart,
    ) {
        // The booleans are false, true, false, and "pk_chat_4" is passed as the id, without a
        // countdownSeconds argument.
        PkPanelContent(
            PkPanelState(chatTemplates = ChatTemplates),
            false,
            true,
            false,
            "pk_chat_4",
            {},
            {},
            {},
            {},
            {},
        )
    }
}
