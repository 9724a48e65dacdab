/*
 * Shows a modal bottom sheet of share targets whenever shareInfo is non-null, and nothing when it
 * is null. ShareBottomSheet hosts the sheet, ShareSheetContent builds the target list and lays it
 * out in a three-column grid, and ShareOption draws each target as a clickable icon with a label.
 * A tap reports the chosen target to the caller and then asks it to dismiss.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ShareInfo

/**
 * 通用分享底部弹窗
 */
@Composable
fun ShareBottomSheet(
    shareInfo: ShareInfo?,
    onDismiss: () -> Unit,
    onShare: (ShareTarget) -> Unit
) {
    // The state is remembered before the null check, so the same object persists across
    // recompositions whether or not the sheet is currently shown.
    val sheetState = rememberModalBottomSheetState()
    // A null shareInfo removes the sheet entirely, so the caller controls visibility through this
    // parameter.
    if (shareInfo != null) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            containerColor = Color.White
        ) {
            // The target is reported before onDismiss runs, so the caller receives the choice
            // before it is asked to close the sheet.
            ShareSheetContent(
                info = shareInfo,
                onShare = { platform ->
                    onShare(platform)
                    onDismiss()
                }
            )
        }
    }
}

@Composable
private fun ShareSheetContent(
    info: ShareInfo,
    onShare: (ShareTarget) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = safeStringResource(R.string.share_title),
            color = Color(0xFF212121),
            fontSize = 18.sp
        )

        // 根据可用平台动态显示
        val platforms = remember(info) {
            // Keyed on info, so the list is rebuilt only when a different ShareInfo arrives. Four
            // targets are always present, and FRIENDS is added only when shareFriends equals 1,
            // giving four or five cells.
            buildList {
                add(ShareTarget.WHATSAPP to R.mipmap.ic_whatsapp)
                add(ShareTarget.FACEBOOK to R.mipmap.ic_facebook)
                add(ShareTarget.TELEGRAM to R.mipmap.ic_telegram)
                add(ShareTarget.COPY to R.mipmap.ic_link)
                //分享给好友
                if(info.shareFriends==1){
                    add(ShareTarget.FRIENDS to R.mipmap.ic_friends)
                }

            }
        }

        // With three fixed columns, five targets fill rows of 3 and 2, and four targets fill rows
        // of 3 and 1.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each pair is destructured into the target and its icon resource id.
            items(platforms) { (target, icon) ->
                ShareOption(
                    iconRes = icon,
                    label = when (target) {
                        // This when has no else branch, so as an expression it must cover every
                        // ShareTarget value, and any new target needs a label here to compile.
                        ShareTarget.WHATSAPP -> safeStringResource(R.string.share_platform_whatsapp)
                        ShareTarget.FACEBOOK -> safeStringResource(R.string.share_platform_facebook)
                        ShareTarget.TELEGRAM -> safeStringResource(R.string.share_platform_telegram)
                        ShareTarget.COPY -> safeStringResource(R.string.common_copy)
                        ShareTarget.FRIENDS -> safeStringResource(R.string.share_platform_friends)
                    }
                ) {
                    // This calls the wrapped lambda from ShareBottomSheet, which reports the
                    // target and then dismisses.
                    onShare(target)
                }
            }
        }

        Spacer(Modifier.height(24.dp))

    }
}

@Composable
private fun ShareOption(
    iconRes: Int,
    label: String,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as the content description. Color.Unspecified keeps the mipmap's own
        // colours instead of tinting it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(44.dp),
            tint = Color.Unspecified
        )
        Spacer(Modifier.height(6.dp))
        Text(text = label, color = Color(0xFF212121), fontSize = 12.sp)
    }
}
//region Preview
@Composable
private fun ShareSheetContentPreview() {
    // Only an empty full-size box inside the theme is rendered here, not the sheet content.
    BiuTheme {
        Box(Modifier.fillMaxSize())
    }
}
//endregion
