package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.enum_.WalletRecordType
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileNavigation
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileViewModel
import ui.components.NormalImage
import ui.components.TrackPageView

/** Design width of the wallet card; its contents scale with the width actually given. */
internal val cardWidth = 343.dp

/**
 * The PROFILE tab of MainScreen: my header, counts, wallet and the entries to my other pages.
 * Taps go through ProfileViewModel, whose effects ProfileEventCollector turns into the callbacks;
 * entries with no view-model intent call their callback directly.
 */
@Composable
fun ProfileRoute(
    modifier: Modifier = Modifier,
    onOpenSettings: () -> Unit,
    onOpenWatchHistory: () -> Unit,
    onOpenUserPage: (String) -> Unit,
    onOpenContacts: (ContactType?) -> Unit,
    onOpenWallet: (WalletRecordType?) -> Unit,
    onOpenMall: () -> Unit,
    onOpenPackage: () -> Unit,
    onOpenGiftCollection: (String) -> Unit,
    onOpenMedal: (String) -> Unit,
    onOpenSellerCenter: () -> Unit,
    onOpenGuildLeaderCenter: () -> Unit,
    onOpenGuildMemberCenter: () -> Unit,
    onOpenGuildApply: () -> Unit,
    onOpenPayrollGrab: () -> Unit,
    onOpenJumpData: (JumpModel?) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel()
) {
    TrackPageView(pagePath = "profile", pageTitle = "我的")
    val context = LocalContext.current
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    LaunchedEffect(Unit) {
        viewModel.dispatch(ProfileNavigation.LoadProfile)
    }
    LaunchedEffect(viewModel) {
        viewModel.uiEffect.collect(
            ProfileEventCollector(
                onNavigateToSettings = onOpenSettings,
                onNavigateToUserInfo = onOpenUserPage,
                onNavigateToContact = onOpenContacts,
                onNavigateToWallet = onOpenWallet,
                onNavigateToGiftWall = onOpenGiftCollection,
                onNavigateToMedal = onOpenMedal,
                onNavigateToAgentCenter = onOpenSellerCenter,
                onNavigateToGuildApply = onOpenGuildApply,
                onNavigateToGuildLeader = onOpenGuildLeaderCenter,
                onNavigateToGuildMember = onOpenGuildMemberCenter,
                onJump = onOpenJumpData,
                context = context
            )
        )
    }

    val user = state.profile?.user
    val dispatch = viewModel::dispatch
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        // Header: avatar, name and id; the row opens my user page, the id copies itself.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = user != null) { user?.let { dispatch(ProfileNavigation.OpenUserInfo(it.userId)) } }
        ) {
            NormalImage(
                model = user?.avatarUrl,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(text = user?.nickname.orEmpty(), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(
                    text = "ID: ${user?.userCode.orEmpty()}",
                    fontSize = 12.sp,
                    modifier = Modifier.clickable(enabled = user != null) {
                        ClipboardUtils.copy(user?.userCode.orEmpty())
                        dispatch(ProfileNavigation.CopyUserId)
                    }
                )
            }
            Text(
                text = safeStringResource(R.string.edit_profile),
                fontSize = 13.sp,
                modifier = Modifier.clickable { dispatch(ProfileNavigation.OpenEditProfile) }
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            CountCell(user?.friendCount, R.string.contact_address_book) { dispatch(ProfileNavigation.OpenContact(ContactType.FRIENDS)) }
            CountCell(user?.followingCount, R.string.common_following) { dispatch(ProfileNavigation.OpenContact(ContactType.FOLLOWING)) }
            CountCell(user?.fansCount, R.string.common_fans) { dispatch(ProfileNavigation.OpenContact(ContactType.FANS)) }
            CountCell(user?.visitors, R.string.visitors) { dispatch(ProfileNavigation.OpenContact(ContactType.VISITORS)) }
        }

        Spacer(modifier = Modifier.height(16.dp))
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { dispatch(ProfileNavigation.OpenWallet()) }
        ) {
            ProfileComposableSingletons.walletCard(this)
        }
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = "${safeStringResource(R.string.wallet_coin_balance)}: ${state.wallet?.coinCount.orEmpty()}")
            Text(
                text = safeStringResource(R.string.recharge),
                modifier = Modifier.clickable { dispatch(ProfileNavigation.OpenRecharge) }
            )
            if (state.wallet?.withdrawSwitch == 1) {
                Text(
                    text = safeStringResource(R.string.wallet_withdraw),
                    modifier = Modifier.clickable { dispatch(ProfileNavigation.OpenWithdraw) }
                )
            }
        }

        EntryRow(R.string.watch_history, onOpenWatchHistory)
        EntryRow(R.string.mall, onOpenMall)
        EntryRow(R.string.bag_title, onOpenPackage)
        user?.let { profile ->
            EntryRow(R.string.gift_wall) { dispatch(ProfileNavigation.OpenGiftWall(profile.userId)) }
            EntryRow(R.string.medal) { dispatch(ProfileNavigation.OpenMedal(profile.userId)) }
            EntryRow(R.string.my_guild) {
                dispatch(ProfileNavigation.OpenMyGuild(profile.guildId, UserRole.fromValue(profile.role)))
            }
            profile.createGuild?.let { jump -> EntryRow(R.string.create_guild) { dispatch(ProfileNavigation.OpenCreateGuild(jump)) } }
            profile.levelRule?.let { jump -> EntryRow(R.string.level_title) { dispatch(ProfileNavigation.OpenLevel(jump)) } }
            // The parser fills a missing entry with an empty one: only one with something to open shows.
            profile.hostDataEntry?.takeIf { it.url.isNotBlank() }?.let { jump -> EntryRow(R.string.anchor_data) { onOpenJumpData(jump) } }
            if (!profile.bdmContact?.account.isNullOrBlank()) {
                EntryRow(R.string.official_service) { dispatch(ProfileNavigation.OpenWhatsapp) }
            }
        }
        if (state.agentPermission.canViewAgentPermission) {
            EntryRow(R.string.seller) { dispatch(ProfileNavigation.OpenAgentCenter) }
        }
        EntryRow(R.string.payroll, onOpenPayrollGrab)
        EntryRow(R.string.settings) { dispatch(ProfileNavigation.OpenSettings) }
    }
}

@Composable
private fun CountCell(count: Int?, labelRes: Int, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.clickable(onClick = onClick)) {
        Text(text = (count ?: 0).toString(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(text = safeStringResource(labelRes), fontSize = 12.sp)
    }
}

@Composable
private fun EntryRow(labelRes: Int, onClick: () -> Unit) {
    Text(
        text = safeStringResource(labelRes),
        fontSize = 15.sp,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 14.dp)
    )
    HorizontalDivider()
}

/**
 * The wallet box art shown centred by ProfileComposableSingletons.profileAssetsBox.
 */
@Composable
internal fun showProfileAssets() {
    Image(
        painter = painterResource(id = R.mipmap.profile_wallet_box),
        contentDescription = null,
        modifier = Modifier.size(88.dp)
    )
}
