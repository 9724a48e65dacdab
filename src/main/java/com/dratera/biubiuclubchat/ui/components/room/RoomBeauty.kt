package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.resources.safeStringResource
import coil3.compose.AsyncImage
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode
import com.dratera.biubiuclubchat.data.model.beauty.BeautySdkParam
import com.dratera.biubiuclubchat.manager.room.BeautyResourceManager
import com.dratera.biubiuclubchat.viewmodel.room.BeautyViewModel
import java.util.Locale
import ui.components.CustomBottomDialog

/**
 * Display names of the "no effect" entries: choosing one still applies it, but opens no slider.
 */
internal val excludedNames = setOf("无", "None", "Original", "原图")

/** A node's label in the app language: the English name outside Chinese, when it has one. */
internal fun getNodeKey(node: BeautyNode): String =
    if (Locale.getDefault().language == "zh") node.displayName
    else node.displayNameEn.ifBlank { node.displayName }

/** Whether any effect under [node] is applied with a value above zero. */
internal fun isGroupActive(node: BeautyNode, resourceMap: Map<String, BeautySdkParam>): Boolean =
    node.propertyList.orEmpty().any { child ->
        if (child.isGroup) isGroupActive(child, resourceMap)
        else child.sdkParam?.effectName?.let { (resourceMap[it]?.effectValue ?: 0) > 0 } == true
    }

/**
 * The beauty panel: one tab per catalog section (beauty, LUT, makeup, motion). The beauty tab walks
 * into groups layer by layer; the resource tabs pick a downloaded resource. A chosen effect opens a
 * slider for its value. Closing it ends the caller's menu through [onDismiss].
 */
@Composable
fun RoomBeauty(
    onDismiss: () -> Unit,
    currentPage: String,
    viewModel: BeautyViewModel = hiltViewModel()
) {
    LaunchedEffect(currentPage) { viewModel.onPanelOpen(currentPage) }
    val catalog by viewModel.catalog.collectAsState()
    val resourceMapState = viewModel.appliedEffects.collectAsState()
    val resourceState by viewModel.resourceState.collectAsState()
    val selectedResource by viewModel.selectedResource.collectAsState()
    val downloadingUriState = viewModel.loadingResource.collectAsState()
    val progressState = viewModel.loadingProgress.collectAsState()
    var tabIndex by remember { mutableIntStateOf(0) }
    var target by remember { mutableStateOf<AdjustTarget?>(null) }

    CustomBottomDialog(onDismiss = onDismiss, surfaceColor = Color(0xFF1E1E1E)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = safeStringResource(R.string.beauty_title),
                color = Color.White,
                fontSize = 16.sp,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
            val tabs = catalog?.let { data ->
                listOfNotNull(
                    data.beauty?.let { "" to it },
                    data.lut?.let { viewModel.lutEffect to it },
                    data.makeup?.let { viewModel.makeupEffect to it },
                    data.motions?.let { viewModel.motionEffect to it }
                )
            }
            when {
                tabs == null -> BeautyActionText(safeStringResource(R.string.beauty_retry), RetryCatalogAction(viewModel))
                resourceState is BeautyResourceManager.DownloadState.Downloading -> CircularProgressIndicator(
                    progress = { (resourceState as BeautyResourceManager.DownloadState.Downloading).progress },
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                resourceState is BeautyResourceManager.DownloadState.Idle ->
                    BeautyActionText(safeStringResource(R.string.beauty_download), StartDownloadAction(viewModel))
                resourceState is BeautyResourceManager.DownloadState.Failed ->
                    BeautyActionText(safeStringResource(R.string.beauty_retry), StartDownloadRetryAction(viewModel))
                tabs.isNotEmpty() -> {
                    val index = tabIndex.coerceIn(0, tabs.lastIndex)
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        tabs.forEachIndexed { i, (_, node) ->
                            Text(
                                text = getNodeKey(node),
                                color = if (i == index) Color.White else Color.Gray,
                                fontSize = 14.sp,
                                modifier = Modifier.clickable {
                                    tabIndex = i
                                    target = null
                                }
                            )
                        }
                    }
                    val (effectName, root) = tabs[index]
                    if (effectName.isEmpty()) {
                        BeautyNodeLayer(root, viewModel, resourceMapState) { target = it }
                    } else {
                        val nodes = root.propertyList.orEmpty()
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            modifier = Modifier.padding(horizontal = 16.dp)
                        ) {
                            val itemContent = ResourceNodeItemContent(
                                nodes = nodes,
                                selectedUri = selectedResource[effectName],
                                currentPath = resourceMapState.value[effectName]?.resourcePath,
                                onNodeClick = { node ->
                                    when (effectName) {
                                        viewModel.lutEffect -> viewModel.selectLut(node)
                                        viewModel.makeupEffect -> viewModel.selectMakeup(node)
                                        else -> viewModel.selectMotion(node)
                                    }
                                },
                                onResourceResult = { target = it },
                                // Motions have no strength, so they open no slider.
                                canDownload = effectName != viewModel.motionEffect,
                                effectName = effectName,
                                downloadingUriState = downloadingUriState,
                                progressState = progressState
                            )
                            items(nodes.size) { i -> itemContent(this, i) }
                        }
                    }
                    target?.let { adjust ->
                        val value = resourceMapState.value[adjust.effectName]?.effectValue ?: adjust.defaultValue
                        Slider(
                            value = value.toFloat(),
                            onValueChange = { v ->
                                if (adjust.isResource) {
                                    viewModel.setResourceValue(adjust.effectName, v.toInt())
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    viewModel.setCatalogValue(
                                        adjust.effectName,
                                        v.toInt(),
                                        adjust.resourcePath,
                                        adjust.extraInfo as Map<String, String>?
                                    )
                                }
                            },
                            valueRange = 0f..100f,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The beauty tab: the items of the innermost opened group; a group item opens one layer deeper and
 * the back entry closes the innermost layer.
 */
@Composable
private fun BeautyNodeLayer(
    root: BeautyNode,
    viewModel: BeautyViewModel,
    resourceMapState: androidx.compose.runtime.State<Map<String, BeautySdkParam>>,
    onSelect: (AdjustTarget?) -> Unit
) {
    val nodeListState: MutableState<List<BeautyNode>> = remember(root) { mutableStateOf(listOf(root)) }
    val selectedNodeState: MutableState<BeautyNode?> = remember(root) { mutableStateOf(null) }
    val layer = nodeListState.value.last()
    val nodes = layer.propertyList.orEmpty()
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        if (nodeListState.value.size > 1) {
            item {
                NodeSelectionItem(
                    label = "<",
                    icon = "",
                    selected = false,
                    isDownloading = false,
                    onClick = {
                        nodeListState.value = nodeListState.value.dropLast(1)
                        selectedNodeState.value = null
                        onSelect(null)
                    }
                )
            }
        }
        val itemContent = NodeItemContent(
            nodes = nodes,
            defaultChecked = false,
            useResourceMatch = false,
            nodeListState = nodeListState,
            selectedNodeState = selectedNodeState,
            onSelect = onSelect,
            viewModel = viewModel,
            singleSelect = nodeListState.value.size > 1,
            resourceMapState = resourceMapState,
            siblings = nodes
        )
        items(nodes.size) { i -> itemContent(this, i) }
    }
}

@Composable
private fun BeautyActionText(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        color = Color.White,
        fontSize = 14.sp,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White.copy(alpha = 0.2f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/**
 * One entry of the beauty rows: the icon in a circle, outlined while selected, with the download
 * progress over it while its resource loads, and the label under it.
 */
@Composable
internal fun NodeSelectionItem(
    label: String,
    icon: String,
    selected: Boolean,
    isDownloading: Boolean,
    progress: Float = 0f,
    onClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .width(56.dp)
            .clickable(onClick = onClick)
    ) {
        Box(contentAlignment = Alignment.Center) {
            AsyncImage(
                model = icon,
                contentDescription = label,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color.DarkGray)
                    .border(2.dp, if (selected) Color.White else Color.Transparent, CircleShape)
            )
            if (isDownloading) {
                CircularProgressIndicator(progress = { progress }, modifier = Modifier.size(48.dp))
            }
        }
        Text(text = label, color = Color.White, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
