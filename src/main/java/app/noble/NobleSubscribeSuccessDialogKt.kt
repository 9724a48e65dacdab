/*
 * Shows a fixed-size dialog confirming a noble subscription: a title built from the noble's name,
 * a subtitle quoting count, a three-column grid of the noble's wares and a button that closes the
 * dialog. NobleSubscribeSuccessDialog builds one list from noble.waresConfig, adding a tile when
 * count is positive. That list feeds a LazyVerticalGrid whose first item spans the full row and
 * holds the title and subtitle. Each ware is drawn by WaresItem. Both the button and any outside
 * dismiss request call the same onDismiss, and the dialog keeps no state of its own beyond the
 * remembered list.
 */
package app.noble

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.noble.NobleInfo
import com.dratera.biubiuclubchat.data.response.noble.NobleWaresConfig

import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource
import ui.components.ItemContent
import ui.components.RichText
import ui.components.NormalImage
import app.ui.theme.BiuTheme
import app.ui.marquee.MarqueeText

/**
 * Renders the dialog with five identical sample wares and count 0, so no extra count tile is added
 * to the grid.
 */
@Composable
private fun NobleSubscribeSuccessDialogPreview() {
    BiuTheme(false) {
        NobleSubscribeSuccessDialog(
            noble = NobleInfo(
                id = 1,
                title = "贵族",
                badgeImage = "",
                privilegeIds = "",
                priceConfig = emptyList(),
                waresConfig = listOf(
                    NobleWaresConfig("1", "实物", "updating", "url"),
                    NobleWaresConfig("1", "实物", "updating", "url"),
                    NobleWaresConfig("1", "实物", "updating", "url"),
                    NobleWaresConfig("1", "实物", "updating", "url"),
                    NobleWaresConfig("1", "实物", "updating", "url"),
                ),
            ),
            count = 0,
            onDismiss = {},
        )
    }
}

/** 贵族开通成功弹窗。 */
@Composable
fun NobleSubscribeSuccessDialog(
    noble: NobleInfo,
    count: Int = 0,
    onDismiss: () -> Unit,
) {
    // onDismiss is passed both here and to the bottom button, so back, outside taps and the button
    // all end the dialog the same way.
    Dialog(onDismissRequest = onDismiss) {
        Box(
            modifier = Modifier.width(296.dp).height(457.dp),
            contentAlignment = Alignment.Center,
        ) {
            // FillBounds stretches the background to the fixed 296x457dp box regardless of the
            // image's own aspect ratio.
            Image(
                painter = painterResource(R.mipmap.ic_noble_success_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Keeps the top 130dp of the background clear; everything else stacks below it.
                Spacer(modifier = Modifier.height(130.dp))
                // An empty title falls back to the generic string resource, so the heading never
                // shows a blank name.
                val noName = noble.title.ifEmpty { safeStringResource(R.string.noble) }
                val titleTemplateResNew = safeStringResource(R.string.noble_subscribe_success_title)
                val descriptionResNew = safeStringResource(R.string.noble_subscribe_success_subtitle)
                val nobleNew = noble.waresConfig
                // Keyed on the wares list and count, the list is rebuilt only when either changes;
                // toMutableList copies first, so noble.waresConfig itself is never modified.
                val dataList: List<NobleWaresConfig> = remember(nobleNew, count) {
                    nobleNew.toMutableList().apply {
                        // Zero or negative counts add nothing. For example, 5 wares with count 3
                        // give 6 tiles, which fill two rows of three.
                        if (count > 0) {
                            // The count text is produced by literal replacement of "%1$s" in the
                            // format string rather than String.format, so only that exact token is
                            // substituted.
                            add(
                                NobleWaresConfig(
                                    "privilege",
                                    "privilege_default",
                                    AppLocalizer.getString(R.string.noble_equity_count_format).replace("%1\$s", count.toString()),
                                    ""
                                )
                            )
                        }
                    }
                }

                // weight(1f) gives the grid whatever height remains between the spacer and the
                // button; content taller than that scrolls inside the grid instead of pushing the
                // button out.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding = PaddingValues(bottom = 5.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // 标题行 + 副标题行 + 物品网格项
                    item(span = { GridItemSpan(3) }) {
                        // This header cell spans all three columns, so the ware tiles start on the
                        // following row.
                        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                                // The key "title" matches the "{title}" placeholder written into
                                // the template below.
                                val renderPairs = mapOf("title" to ItemContent.TextContent("$noName"))
                                Image(
                                    painter = painterResource(R.mipmap.ic_noble_success_title_line),
                                    contentDescription = null,
                                    modifier = Modifier.height(1.5.dp),
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // weight(1f, false) lets the title take at most the remaining
                                // width without being forced to fill it, so the two lines stay
                                // next to the text; long names wrap to at most two lines.
                                RichText(
                                    text = titleTemplateResNew.replace("%1\$s", "{title}"),
                                    contents = renderPairs,
                                    color = Color.Unspecified,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.weight(1f, false).padding(horizontal = 4.dp),
                                    style = TextStyle(
                                        brush = Brush.verticalGradient(listOf(Color(0xFFFFF5AC), Color(0xFFFFD67E))),
                                        fontSize = 24.sp,
                                        fontWeight = FontWeight.Bold,
                                    ),
                                    maxLines = 2,
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // The same line image rotated 180 degrees mirrors the left one, so
                                // the title is flanked symmetrically.
                                Image(
                                    painter = painterResource(R.mipmap.ic_noble_success_title_line),
                                    contentDescription = null,
                                    modifier = Modifier.height(1.5.dp).graphicsLayer { rotationZ = 180f },
                                )
                            }
                            Spacer(modifier = Modifier.height(6.dp))
                            // "%1$s" is swapped for "{count}" so the count can be colored
                            // separately from the rest of the subtitle, using the key in the
                            // contents map.
                            RichText(
                                text = descriptionResNew.replace("%1\$s", "{count}"),
                                contents = mapOf("count" to ItemContent.TextContent("$count", color = Color(0xFFFFD67E))),
                                fontSize = 11.sp,
                                lineHeight = 14.sp,
                                color = Color(0xFFA79E8B),
                                textAlign = TextAlign.Center,
                            )
                            // Adds 16dp beneath the subtitle on top of the grid's 10dp vertical
                            // spacing before the first row of tiles.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                    // Each entry of dataList, including any added count tile, becomes one cell,
                    // three per row.
                    items(
                        count = dataList.size,
                    ) { index ->
                        val item = dataList[index]
                        WaresItem(item)
                    }
                }

                // Because padding comes before size and clickable, the touch area is exactly the
                // 207x40dp button, and the 24dp bottom padding stays outside it.
                Box(
                    modifier = Modifier.padding(bottom = 24.dp).size(207.dp, 40.dp).clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(R.mipmap.ic_noble_success_btn),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                    // The label is drawn on top of the stretched button image, centered by the
                    // enclosing Box.
                    Text(
                        text = safeStringResource(R.string.noble_confirm_received),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 15.sp,
                    )
                }
            }
        }
    }
}

/**
 * Draws one 75x81dp tile: a decorative background, the ware image filling the space above a
 * fixed-height name row.
 */
@Composable
private fun WaresItem(config: NobleWaresConfig) {
    Box(modifier = Modifier.size(75.dp, 81.dp), contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.mipmap.ic_noble_success_deco),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // When waresId equals "privilege_default", the string also used for the tile added in
            // the dialog, a bundled drawable is shown; otherwise staticImg is loaded. Fit keeps
            // the image's aspect ratio inside the weighted space.
            NormalImage(
                data = if (config.waresId == "privilege_default") R.mipmap.ic_noble_equity_default else config.staticImg,
                contentDescription = config.waresName,
                modifier = Modifier.weight(1f),
                contentScale = ContentScale.Fit,
                showPlaceholder = false,
                crossfade = true,
            )
            // A fixed 28dp height keeps every tile's image area the same size; MarqueeText is used
            // for names that may be too long for the 75dp width.
            MarqueeText(
                text = config.waresName,
                modifier = Modifier.fillMaxWidth().height(28.dp),
                color = Color.White,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
