/*
 * Draws a full-size overlay above a room that shows every gift, entry, lucky and PK animation
 * described by the GiftAnimationViewModel state. The view model publishes one state snapshot. Each
 * non-null field or list entry in it is composed as its own banner or effect. When an effect
 * finishes, it reports back through the matching completion call on the view model. Children of
 * the outer Box are drawn in declaration order, so the full-screen effects cover the banners and
 * the PK start animation is on top. The measured overlay size is handed only to the lucky result
 * animations.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ui.components.SVGAPlayer
import com.dratera.biubiuclubchat.viewmodel.gift.GiftAnimationViewModel

/**
 * 房间动画覆盖层
 * 渲染全屏特效和横幅
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RoomAnimationOverlay(
    modifier: Modifier = Modifier,
    viewModel: GiftAnimationViewModel = hiltViewModel()
) {
    // The state is collected with lifecycle awareness, which by default means only while the owner
    // is at least STARTED. Each new snapshot recomposes the whole overlay.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This stays IntSize.Zero until the first layout pass reports a size, so a lucky animation
    // composed on the very first frame can see a zero view size.
    var overlaySize by remember { mutableStateOf(IntSize.Zero) }
    
    // The filter returns false, so touches are never consumed here and still reach the room
    // content underneath.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { overlaySize = it }
            .pointerInteropFilter { false }, // 不消费 pointer 事件

        // ⬇⬇⬇ 让所有子元素默认放在左上 ⬇⬇⬇
        contentAlignment = Alignment.TopStart
    ) {

        // ========== 入场座驾横幅 ==========
        uiState.enterRoomTx?.let { tx ->
            key(tx.id) {
                // Because of the key on tx.id, a new entry with a different id starts with fresh
                // composition state instead of continuing the previous banner's animation.
                EnterRoomTxBanner(
                    animation = tx,
                    onComplete = { viewModel.onEnterRoomTxComplete() }
                )
            }
        }

        // ========== 左侧 · 礼物横幅层 ==========
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterStart)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 礼物连击横幅
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Combo banners stack downward in list order with 8dp between them, starting from
                // the top of the left column.
                uiState.comboBanners.forEach {
                    // Keying by id ties each banner's animation state to its own item. Without it,
                    // removing an earlier entry would shift state onto the banners after it by
                    // position.
                    key(it.id) {
                        BannerWithAnimation(
                            it.isRemoving,
                            it.fromUser.avatarUrl,
                            it.fromUser.nickname,
                            it.staticImg,
                            it.comboCount
                        )
                    }


                }
            }

            // 入场横幅
            uiState.enterBanner?.let { enter ->
                Spacer(modifier = Modifier.height(4.dp))
                // The entry banner always sits below all combo banners, separated by the 4dp
                // spacer above.
                key(enter.id) {
                    // Finishing the banner calls onEnterBannerComplete with no id, so it refers to
                    // whichever single entry banner is current.
                    EnterRoomBannerItem(
                        nickname = enter.nickname,
                        wealthLevel = enter.wealthLevel,
                        charmLevel = enter.charmLevel,
                        onComplete = { viewModel.onEnterBannerComplete() }
                    )
                }
            }
        }

        // ========== 底部 · 幸运礼物横幅层 ==========
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 120.dp), // 距离底部一段距离
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 幸运礼物横幅
            uiState.luckyBanners.forEach { banner ->
                key(banner.id) {
                    // banner.isRemoving plays the exit animation while the banner is still listed.
                    LuckyBannerWithAnimation(
                        visible = banner.isRemoving,
                        avatarUrl = banner.fromUser.avatarUrl,
                        nickname = banner.fromUser.nickname,
                        staticImg = banner.staticImg,
                        count = banner.comboCount,
                        id = banner.totalAmount
                    )
                }
            }

        }

        // ========== 全屏特效层 ==========

        // 幸运礼物金球
        uiState.luckyOrb?.let { orb ->
            key(orb.id) {
                // This inner full-size Box centres the orb, overriding the outer TopStart default
                // alignment.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LuckyOrbAnimation(
                        orb = orb,
                        onComplete = { viewModel.onLuckyOrbComplete() }
                    )
                }
            }
        }

        // 特殊连击动画
        uiState.specialCombo?.let { combo ->
            key(combo.id) {
                // The modifiers apply in order: the box sits 200dp above the bottom, takes the
                // full width, then becomes square through aspectRatio(1f). For example, a
                // 360dp-wide overlay gives a 360 by 360dp area.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 200.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // With loops set to 1, the animation plays once, and its end triggers
                    // onSpecialComboComplete.
                    SVGAPlayer(
                        modifier = Modifier.fillMaxSize(),
                        url = combo.svgaPath,
                        loops = 1,
                        clearsOnStop = true,
                        autoPlay = true,
                        onEnd = {
                            viewModel.onSpecialComboComplete()
                        }
                    )
                }
            }
        }

        // 幸运赠送结果动画
        uiState.luckyAnimations.forEach { event ->
            key(event.id) {
                // Several lucky results can be on screen together. Each one reports its own event
                // id on completion, and receives getMicPositions as a function reference so it can
                // look up mic positions itself.
                LuckyAnimationContent(
                    anim = event,
                    viewSize = overlaySize,
                    getMicPositions = viewModel::getMicPositions,
                    onComplete = {
                        viewModel.onLuckyAnimationComplete(event.id)
                    }
                )
            }
        }

        // 礼物全屏动画
        uiState.giftAnimation?.let { event ->
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // This is drawn after the lucky results, so a gift animation covers them while
                // both are present.
                GiftAnimationContent(
                    animation = event,
                    onComplete = { viewModel.onGiftAnimationComplete() }
                )
            }
        }

        // 座驾进场动画
        uiState.mountAnimation?.let { event ->
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // The mount animation comes after the gift animation, so it is drawn above it when
                // both are active at once.
                MountAnimationContent(
                    animation = event,
                    onComplete = { viewModel.onMountAnimationComplete() }
                )
            }
        }

        // PK 开始动画
        uiState.pkStart?.let { pk ->
            AnimationPlayer(
                pk.url,
                0,
                onComplete = { viewModel.onPkStartComplete() }
            )
        }
    }
}
