/*
 * Provides stateless composables that the profile screen stacks on a dark page. Each one draws
 * only what it is given and hands every tap back through its callbacks, so no section holds state
 * of its own. The sections share some conventions: badge images are drawn 18 dp high at a 2.5
 * aspect ratio, labels come from safeStringResource, and a nullable callback either disables a
 * click or hides the action.
 */
package com.dratera.biubiuclubchat.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.model.FancyCodeConfig
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.data.response.user.GiftWall
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.data.response.user.UserTag
import ui.components.AvatarFrameWithAvatar
import ui.components.NormalImage
import ui.components.user.AvatarWithStatus
import ui.components.user.UserCodeBadge

/**
 * Sections of a user's profile page: header art, name card, badges, counts, section titles, life
 * photos, basic-info chips and the gift wall strip.
 */

/** The blurred avatar behind the top of the page. */
@Composable
fun UserHeader(modifier: Modifier = Modifier, avatarUrl: String) {
    // The avatar URL is reused as a full-width 300 dp backdrop with blur turned on, so the header
    // and the avatar in UserBaseInfo come from the same image.
    NormalImage(
        modifier = modifier
            .fillMaxWidth()
            .height(300.dp),
        model = avatarUrl,
        enableBlur = true
    )
}

/**
 * Avatar (framed when a frame is set), name, id badge and noble badge; the voice-room chip opens
 * the room the user is on. On my own page the first button edits the profile; the second copies
 * the id.
 */
@Composable
fun UserBaseInfo(
    avatarUrl: String,
    userNo: String,
    number: String,
    fancyNo: FancyCodeConfig?,
    avatarSize: Dp,
    avatarFrameUrl: String?,
    avatarFrameAspectRatio: Float?,
    nobleUrl: String?,
    onlineState: OnlineStatus?,
    isSelf: Boolean,
    isVoiceRoom: Boolean,
    onVoiceRoomClick: (() -> Unit)?,
    onAvatarClick: () -> Unit,
    onFirstButtonClick: () -> Unit,
    onSecondButtonClick: () -> Unit
) {
    // From left to right the row holds the avatar, a 12 dp gap, and the name column, which takes
    // all remaining width through weight(1f). The optional voice-room chip and edit button keep
    // their natural width, so they squeeze the name column instead.
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        // onlineState is passed only to AvatarWithStatus, so a user with a frame is drawn without
        // the status.
        if (avatarFrameUrl != null) {
            AvatarFrameWithAvatar(
                modifier = Modifier.clickable(onClick = onAvatarClick),
                frameUrl = avatarFrameUrl,
                avatarUrl = avatarUrl,
                size = avatarSize
            )
        } else {
            AvatarWithStatus(avatarUrl = avatarUrl, size = avatarSize, status = onlineState, onClick = onAvatarClick)
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(text = userNo, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                // The noble badge is drawn only when nobleUrl is non-null. Its width follows from
                // the 18 dp height and the 2.5 ratio, which gives 45 dp.
                nobleUrl?.let { NormalImage(modifier = Modifier.padding(start = 6.dp).height(18.dp).aspectRatio(2.5f), model = it) }
            }
            // onSecondButtonClick is wired to the badge's copy button, so it fires from the id
            // badge rather than from a separate button.
            UserCodeBadge(text = number, fancyCodeConfig = fancyNo, showCopyButton = true, onCopyClick = onSecondButtonClick)
        }
        if (isVoiceRoom) {
            // The clip comes before background and clickable, so both the fill and the ripple are
            // rounded. Padding comes after clickable, so the whole padded chip is the touch
            // target. With a null onVoiceRoomClick the chip is shown but not clickable.
            Text(
                text = safeStringResource(R.string.user_already_on_mic),
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF28D8BD))
                    .clickable(enabled = onVoiceRoomClick != null) { onVoiceRoomClick?.invoke() }
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
        // This appears only on the user's own page; for other users there is no edit button and
        // onFirstButtonClick is never called.
        if (isSelf) {
            Text(
                text = safeStringResource(R.string.edit_profile),
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier
                    .clickable(onClick = onFirstButtonClick)
                    .padding(8.dp)
            )
        }
    }
}

/** Gender and age, level images and tags; the guild tag opens the guild, a tag reports its attr. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UserTagBadge(
    modifier: Modifier = Modifier,
    gender: Gender,
    age: String,
    wealthLevelImg: String?,
    charmLevelImg: String?,
    officialLevelImgs: List<String>,
    tags: List<UserTag>,
    onGuildClick: (() -> Unit)?,
    onTagClick: ((String) -> Unit)?
) {
    // FlowRow wraps the badges onto new lines with 6 dp between them in both directions, so any
    // number of level images and tags fits the width.
    FlowRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Any gender other than FEMALE gets the ♂ sign and the blue fill. For example, a female
        // with age "23" reads "♀ 23" on pink.
        Text(
            text = (if (gender == Gender.FEMALE) "♀ " else "♂ ") + age,
            color = Color.White,
            fontSize = 11.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(if (gender == Gender.FEMALE) Color(0xFFFF6FA8) else Color(0xFF4DA3FF))
                .padding(horizontal = 6.dp, vertical = 2.dp)
        )
        // Null wealth or charm images are dropped before the official images are appended, so the
        // order is wealth, charm, then official levels in list order. When all are absent, no
        // level image is drawn.
        listOfNotNull(wealthLevelImg, charmLevelImg).plus(officialLevelImgs).forEach { image ->
            NormalImage(modifier = Modifier.height(18.dp).aspectRatio(2.5f), model = image)
        }
        // The guild tag image appears only when a click handler is given, so a null onGuildClick
        // hides it entirely instead of disabling it.
        if (onGuildClick != null) {
            NormalImage(modifier = Modifier.height(18.dp).aspectRatio(2.5f).clickable(onClick = onGuildClick), model = R.mipmap.tag_profile_guild)
        }
        // Unlike the guild tag, tags are always drawn. A null onTagClick only disables the click,
        // and a tap passes the tag's attr, not its image.
        tags.forEach { tag ->
            NormalImage(
                modifier = Modifier
                    .height(18.dp)
                    .aspectRatio(2.5f)
                    .clickable(enabled = onTagClick != null) { onTagClick?.invoke(tag.attr) },
                model = tag.bgImg
            )
        }
    }
}

/** Friends, following, fans and visitors counts. */
@Composable
fun UserStatsRow(friends: Int, following: Int, followers: Int, visitors: Int) {
    // SpaceEvenly gives equal gaps around the four columns. Each pair couples a count with its
    // label resource, so the order of the list is the order on screen.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        listOf(
            friends to R.string.common_friends,
            following to R.string.common_following,
            followers to R.string.common_fans,
            visitors to R.string.visitors
        ).forEach { (count, label) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Counts are shown as plain integers with no abbreviation; for example, 12345
                // appears as "12345".
                Text(text = count.toString(), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(text = safeStringResource(label), color = Color(0xFFBCBCBC), fontSize = 12.sp)
            }
        }
    }
}

/** A section heading; on my own page it carries an edit action. */
@Composable
fun SectionTitle(title: String, isMyself: Boolean = false, onEditClick: () -> Unit = {}) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
        // The title takes weight(1f), so the edit text, when present, is pushed to the right edge.
        Text(text = title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        if (isMyself) {
            Text(
                text = safeStringResource(R.string.common_edit),
                color = Color(0xFF28D8BD),
                fontSize = 13.sp,
                modifier = Modifier.clickable(onClick = onEditClick)
            )
        }
    }
}

/** Life photos, three to a row; a tap reports the photo's URL. */
@Composable
fun LifeImagesGrid(images: List<String>, onImageClick: ((String) -> Unit)? = null) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // chunked(3) splits the list into rows of three with a shorter last row. For example,
        // seven photos give rows of 3, 3 and 1; an empty list draws nothing.
        images.chunked(3).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.fillMaxWidth()) {
                // Each photo takes an equal third of the row through weight(1f) and is kept square
                // by aspectRatio(1f).
                row.forEach { image ->
                    NormalImage(
                        modifier = Modifier
                            .weight(1f)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(enabled = onImageClick != null) { onImageClick?.invoke(image) },
                        model = image
                    )
                }
                // Pads a short last row with weighted spacers so its photos stay one third wide. A
                // row holding one photo gets two spacers that fill the remaining two thirds.
                repeat(3 - row.size) { Spacer(modifier = Modifier.weight(1f)) }
            }
        }
    }
}

/** The filled-in basic-info fields as chips. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BasicInfoTags(userInfo: UserInfoResponse) {
    val info = userInfo.information
    // The fields are listed in a fixed order, and blank ones, including whitespace-only values,
    // are dropped. The chips therefore show only the filled-in fields, in this order; when every
    // field is blank the FlowRow is empty.
    val values = listOf(
        info.height, info.weight, info.edu, info.school, info.company, info.job, info.annualIncome,
        info.estate, info.car, info.marital, info.loveTarget, info.joinFellow, info.myIdol, info.favoriteGames
    ).filter { it.isNotBlank() }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        values.forEach { value ->
            Text(
                text = value,
                color = Color(0xFFBCBCBC),
                fontSize = 12.sp,
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0xFF2A2A2A))
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            )
        }
    }
}

/** Lit gifts of the wall out of its total; tapping opens the whole wall. */
@Composable
fun GiftWallCard(giftWall: GiftWall, onClick: () -> Unit = {}) {
    // The whole card is one click target, and because padding comes after clickable, the padded
    // area responds as well.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF2A2A2A))
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        // Shows the lit count against the total after the label; for example, 12 of 40 reads
        // "<label> 12/40".
        Text(
            text = "${safeStringResource(R.string.gift_wall)} ${giftWall.getGiftNum}/${giftWall.total}",
            color = Color.White,
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the first five gifts are previewed; fewer gifts simply make a shorter row.
            giftWall.getGiftList.take(5).forEach { gift ->
                Box(modifier = Modifier.size(48.dp)) {
                    NormalImage(modifier = Modifier.size(48.dp), model = gift.img)
                }
            }
        }
    }
}
