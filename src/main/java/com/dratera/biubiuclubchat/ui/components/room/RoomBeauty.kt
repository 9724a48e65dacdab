/*
 * Builds the room beauty bottom sheet on BeautyViewModel: its flows are read with
 * collectAsStateWithLifecycle and every change goes back through view-model calls. RoomBeauty
 * chooses between the built-in panel, which has three 0–9 level sliders, and the catalog panel.
 * The catalog panel first handles the resource download states, then needs a loaded catalog, then
 * shows one tab for each category the catalog has. Inside a tab, a stack of opened nodes that
 * starts from the tab's root decides which layer is listed, and setting an adjust target makes
 * AdjustSlider appear under the rows. LevelSlider and NodeSelectionItem are the shared building
 * blocks.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode
import com.dratera.biubiuclubchat.data.model.beauty.BeautySdkParam
import com.dratera.biubiuclubchat.manager.room.BeautyEffectManager
import com.dratera.biubiuclubchat.manager.room.BeautyResourceManager.DownloadState
import com.dratera.biubiuclubchat.viewmodel.room.BeautyViewModel
import java.util.Locale
import kotlin.math.roundToInt
import ui.components.BiuTabRow
import ui.components.CustomBottomDialog
import ui.components.CustomButton
import ui.components.NormalImage

/**
 * Display names of catalog nodes whose effect has no strength to adjust: choosing one applies it
 * without opening the slider. The catalog marks none so far.
 */
internal val excludedNames: Set<String> = emptySet()

/** The name a node shows and the adjust slider is labelled with, in the device language. */
internal fun getNodeKey(node: BeautyNode): String =
    if (Locale.getDefault().language == "zh") node.displayName.ifBlank { node.displayNameEn }
    else node.displayNameEn.ifBlank { node.displayName }

/** A group is shown as checked while any effect below it is applied. */
internal fun isGroupActive(node: BeautyNode, applied: Map<String, BeautySdkParam>): Boolean =
    node.propertyList.orEmpty().any { child ->
        if (child.isGroup) isGroupActive(child, applied)
        else child.sdkParam?.effectName?.let { applied[it] }
            ?.let { it.effectValue > 0 || !it.resourcePath.isNullOrBlank() } == true
    }

/**
 * The beauty panel of the mic menu. The switch turns beauty on or off. With the effect SDK
 * available (its licence granted), the catalog tabs offer its effects once its resources are
 * downloaded; otherwise the built-in smooth, whiten and ruddy levels are offered and the panel
 * says the advanced effects are unavailable. Opening the panel is reported with [currentPage].
 */
@Composable
fun RoomBeauty(
    onDismiss: () -> Unit,
    currentPage: String,
    viewModel: BeautyViewModel = hiltViewModel(),
) {
    // state drives the switch and the built-in levels, while xmagicAvailable picks the panel. Both
    // are collected here, so a change in either recomposes the sheet.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val xmagicAvailable by viewModel.xmagicAvailable.collectAsStateWithLifecycle()
    // The effect is keyed on Unit, so onPanelOpen runs once each time the sheet enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) { viewModel.onPanelOpen(currentPage) }

    CustomBottomDialog(onDismiss = onDismiss, surfaceColor = Color(0xE6161616)) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(safeStringResource(R.string.beauty_title), color = Color.White, fontSize = 16.sp)
                Spacer(modifier = Modifier.weight(1f))
                Switch(checked = state.enabled, onCheckedChange = { viewModel.setEnabled(it) })
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The choice is made again on every recomposition, so if availability changes while
            // the sheet is open, the panel swaps.
            if (xmagicAvailable) {
                XmagicBeautyPanel(viewModel)
            } else {
                BuiltinBeautyPanel(state, viewModel)
            }
        }
    }
}

/** The built-in levels (0 to 9) and a reset to their defaults. */
@Composable
private fun BuiltinBeautyPanel(state: BeautyEffectManager.State, viewModel: BeautyViewModel) {
    Text(safeStringResource(R.string.beauty_advanced_unavailable), color = Color(0xFF9E9E9E), fontSize = 12.sp)
    // The slider limits each level to 0..9 and reports rounded integers, so a drag position of 4.6
    // reaches setSmooth as 5.
    LevelSlider(safeStringResource(R.string.beauty_smooth), state.smoothLevel, 9) { viewModel.setSmooth(it) }
    LevelSlider(safeStringResource(R.string.beauty_whiten), state.whitenLevel, 9) { viewModel.setWhiten(it) }
    LevelSlider(safeStringResource(R.string.beauty_ruddy), state.ruddyLevel, 9) { viewModel.setRuddy(it) }
    // The reset only goes to the view model; the sliders move once the state flow emits the new
    // levels.
    CustomButton(safeStringResource(R.string.beauty_reset), { viewModel.reset() }, Modifier.fillMaxWidth())
}

/**
 * The effect SDK's catalog: its resources are downloaded first (with a retry after a failure),
 * then one tab a category, each a row of nodes; a group opens its children, a leaf applies its
 * effect and, when it has a strength, shows the slider for it.
 */
@Composable
private fun XmagicBeautyPanel(viewModel: BeautyViewModel) {
    val resourceState by viewModel.resourceState.collectAsStateWithLifecycle()
    val catalog by viewModel.catalog.collectAsStateWithLifecycle()
    // These three are kept as State objects rather than delegated values so they can be handed to
    // the item content builders and AdjustSlider, which read .value themselves.
    val appliedState = viewModel.appliedEffects.collectAsStateWithLifecycle()
    val selectedResource by viewModel.selectedResource.collectAsStateWithLifecycle()
    val loadingResourceState = viewModel.loadingResource.collectAsStateWithLifecycle()
    val loadingProgressState = viewModel.loadingProgress.collectAsStateWithLifecycle()
    // Downloading, Failed and Idle each return early, so nothing below is drawn in those states;
    // any other state falls through to the catalog.
    when (val download = resourceState) {
        is DownloadState.Downloading -> {
            Text(safeStringResource(R.string.beauty_downloading), color = Color.White, fontSize = 13.sp)
            // Progress is passed as a lambda, so the indicator reads the value when it draws.
            LinearProgressIndicator(progress = { download.progress }, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp))
            return
        }
        is DownloadState.Failed -> {
            CustomButton(safeStringResource(R.string.beauty_retry), StartDownloadRetryAction(viewModel), Modifier.fillMaxWidth())
            return
        }
        is DownloadState.Idle -> {
            CustomButton(safeStringResource(R.string.beauty_download), StartDownloadAction(viewModel), Modifier.fillMaxWidth())
            return
        }
        else -> Unit
    }
    val config = catalog
    if (config == null) {
        // When the resources are in place but no catalog is loaded, the only action offered is to
        // retry loading it.
        CustomButton(safeStringResource(R.string.beauty_retry), RetryCatalogAction(viewModel), Modifier.fillMaxWidth())
        return
    }
    // Tabs follow a fixed order: beauty, filter, motion, makeup. A category missing from the
    // catalog yields no tab, so tab indices depend on which categories exist.
    val tabs = listOfNotNull(
        config.beauty?.let { BeautyTab(safeStringResource(R.string.beauty_tab_beauty), RoomEffectType.BEAUTY, it) },
        config.lut?.let { BeautyTab(safeStringResource(R.string.beauty_tab_lut), RoomEffectType.LUT, it) },
        config.motions?.let { BeautyTab(safeStringResource(R.string.beauty_tab_motion), RoomEffectType.MOTION, it) },
        config.makeup?.let { BeautyTab(safeStringResource(R.string.beauty_tab_makeup), RoomEffectType.MAKEUP, it) },
    )
    // A catalog with no categories draws nothing below the header.
    if (tabs.isEmpty()) return
    var selectedTab by remember { mutableStateOf(0) }
    // selectedTab survives recompositions but can fall outside the list when categories change, so
    // it is clamped. For example, index 3 with two tabs shows tab 1.
    val tab = tabs[selectedTab.coerceIn(tabs.indices)]
    // The highlighted index comes from the clamped tab, so it stays in range even when selectedTab
    // does not.
    BiuTabRow(selectedTabIndex = tabs.indexOf(tab), tabs = tabs.map { it.title }, onTabClick = { selectedTab = it })
    // Each tab keeps its own open layers and selection.
    val nodeListState = remember(tab.kind) { mutableStateOf(listOf(tab.node)) }
    val selectedNodeState = remember(tab.kind) { mutableStateOf<BeautyNode?>(null) }
    var target by remember(tab.kind) { mutableStateOf<AdjustTarget?>(null) }
    // The stack starts with the tab's root node, and Back is offered only when the stack holds
    // more than one node, so last() always finds a layer.
    val layer = nodeListState.value.last()
    val nodes = layer.propertyList.orEmpty()
    // Filters, motions and makeup apply one choice at a time and are matched by resource path.
    val singleSelect = tab.kind != RoomEffectType.BEAUTY
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 8.dp)) {
        if (nodeListState.value.size > 1) {
            Text(
                text = safeStringResource(R.string.beauty_back),
                color = Color.White,
                fontSize = 13.sp,
                modifier = Modifier.clickable {
                    // Going back also clears the selection and the slider target, because both
                    // refer to nodes of the layer being left.
                    nodeListState.value = nodeListState.value.dropLast(1)
                    selectedNodeState.value = null
                    target = null
                }.padding(end = 12.dp)
            )
        }
        // Filter, motion and makeup layers whose nodes are downloadable materials pick one material.
        val effectName = when (tab.kind) {
            RoomEffectType.LUT -> viewModel.lutEffect
            RoomEffectType.MOTION -> viewModel.motionEffect
            RoomEffectType.MAKEUP -> viewModel.makeupEffect
            else -> ""
        }
        // The material row is used only when the tab has a non-empty effect name and at least one
        // node in this layer has a resource URI. The beauty tab gets no effect name, so it always
        // takes the plain node row below.
        if (effectName.isNotEmpty() && nodes.any { !it.resourceUri.isNullOrBlank() }) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The item content is built from the selected URI and the applied path for this
                // effect name. A tap selects the material through the call for this tab's kind,
                // and a result passed back through onResourceResult becomes the slider target.
                val content = ResourceNodeItemContent(
                    nodes = nodes,
                    selectedUri = selectedResource[effectName],
                    currentPath = appliedState.value[effectName]?.resourcePath,
                    onNodeClick = { node ->
                        when (tab.kind) {
                            RoomEffectType.LUT -> viewModel.selectLut(node)
                            RoomEffectType.MOTION -> viewModel.selectMotion(node)
                            else -> viewModel.selectMakeup(node)
                        }
                    },
                    onResourceResult = { target = it },
                    canDownload = true,
                    effectName = effectName,
                    downloadingUriState = loadingResourceState,
                    progressState = loadingProgressState,
                )
                // Each index is rendered by invoking the prepared content with the LazyItemScope
                // as receiver.
                items(nodes.size) { index -> content(this, index) }
            }
            // Returning from the Row skips the plain node row, so each layer shows only one row.
            return@Row
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // defaultChecked is true when no node in this layer has an applied effect, for example
            // before anything is chosen. useResourceMatch and singleSelect follow the tab kind, so
            // beauty nodes can combine while the other tabs keep one choice.
            val content = NodeItemContent(
                nodes = nodes,
                defaultChecked = nodes.none { node -> node.sdkParam?.effectName?.let { appliedState.value[it] } != null },
                useResourceMatch = singleSelect,
                nodeListState = nodeListState,
                selectedNodeState = selectedNodeState,
                onSelect = { target = it },
                viewModel = viewModel,
                singleSelect = singleSelect,
                resourceMapState = appliedState,
                siblings = nodes,
            )
            items(nodes.size) { index -> content(this, index) }
        }
    }
    // The slider is drawn beneath the rows only while a target is set. Switching tab or going back
    // clears the target.
    target?.let { adjust -> AdjustSlider(adjust, appliedState, viewModel) }
}

/** The strength slider of the chosen effect (0 to 100), starting from its applied value. */
@Composable
private fun AdjustSlider(adjust: AdjustTarget, appliedState: State<Map<String, BeautySdkParam>>, viewModel: BeautyViewModel) {
    // Uses the applied strength when the effect is in the applied map and otherwise the target's
    // default, so a newly chosen effect starts at its default value.
    val value = appliedState.value[adjust.effectName]?.effectValue ?: adjust.defaultValue
    // Materials are set by effect name alone, while catalog effects also pass their resource path
    // and extra info.
    LevelSlider(adjust.label, value, 100) { level ->
        if (adjust.isResource) {
            viewModel.setResourceValue(adjust.effectName, level)
        } else {
            @Suppress("UNCHECKED_CAST")
            viewModel.setCatalogValue(adjust.effectName, level, adjust.resourcePath, adjust.extraInfo as Map<String, String>?)
        }
    }
}

/**
 * A labelled integer slider from 0 to max. The float position is rounded to the nearest integer
 * before it is reported, and the current value is printed at the right.
 */
@Composable
private fun LevelSlider(label: String, value: Int, max: Int, onChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Fixed label and value widths keep sliders aligned across rows, and a long label is cut
        // to one line with an ellipsis.
        Text(label, color = Color.White, fontSize = 13.sp, modifier = Modifier.width(72.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
        Slider(
            value = value.toFloat(),
            onValueChange = { onChange(it.roundToInt()) },
            valueRange = 0f..max.toFloat(),
            modifier = Modifier.weight(1f)
        )
        // The number shown is the value passed in, not the drag position, so it changes only after
        // the caller's state updates.
        Text(value.toString(), color = Color.White, fontSize = 13.sp, modifier = Modifier.width(32.dp))
    }
}

/** One catalog node: its icon, framed while checked (with its download progress), above its name. */
@Composable
internal fun NodeSelectionItem(
    label: String,
    icon: String,
    selected: Boolean,
    isDownloading: Boolean,
    progress: Float,
    onClick: () -> Unit,
) {
    // The whole item takes no taps while its resource downloads.
    Column(
        modifier = Modifier.width(60.dp).clickable(enabled = !isDownloading, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The checked state is shown twice: a teal 2 dp border on the icon box and teal label
        // text. The unchecked border is transparent, so checking an item does not change its size.
        Box(
            modifier = Modifier
                .size(52.dp)
                .background(Color(0x33FFFFFF), RoundedCornerShape(8.dp))
                .border(2.dp, if (selected) Color(0xFF28D8BD) else Color.Transparent, RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            NormalImage(url = icon, modifier = Modifier.size(44.dp))
            // The progress bar is laid over the bottom of the icon only while the item is
            // downloading.
            if (isDownloading) {
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(4.dp)
                )
            }
        }
        Text(
            text = label,
            color = if (selected) Color(0xFF28D8BD) else Color.White,
            fontSize = 11.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
