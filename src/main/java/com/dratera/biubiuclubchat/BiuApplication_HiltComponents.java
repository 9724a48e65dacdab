/*
 * Declares the app's Hilt component tree as abstract Dagger component classes, plus small modules
 * that connect each parent to its child. A child becomes attached when a module listed in the
 * parent names it in its subcomponents attribute and binds the child's Builder to the matching
 * Hilt builder type. At runtime a Hilt manager fetches that builder through an entry point the
 * parent implements; for ViewModelC, ActivityC below the parent does this instead. The resulting
 * tree is SingletonC over ActivityRetainedC and ServiceC, ActivityRetainedC over ActivityC and
 * ViewModelC, ActivityC over FragmentC and ViewC, and FragmentC over ViewWithFragmentC. Feature
 * code joins the graph by being listed in a component's modules or implements clause.
 */
package com.dratera.biubiuclubchat;

import activity.feed.FeedBindsModule;
import activity.feed.FeedKeyModule;
import anchor.AnchorBindsModule;
import anchor.AnchorKeyModule;
import app.account.AppAccountBindsModule1;
import app.account.AppAccountBindsModule10;
import app.account.AppAccountBindsModule2;
import app.account.AppAccountBindsModule3;
import app.account.AppAccountBindsModule4;
import app.account.AppAccountBindsModule5;
import app.account.AppAccountBindsModule6;
import app.account.AppAccountBindsModule7;
import app.account.AppAccountBindsModule8;
import app.account.AppAccountBindsModule9;
import app.account.AppAccountKeyModule1;
import app.account.AppAccountKeyModule10;
import app.account.AppAccountKeyModule2;
import app.account.AppAccountKeyModule3;
import app.account.AppAccountKeyModule4;
import app.account.AppAccountKeyModule5;
import app.account.AppAccountKeyModule6;
import app.account.AppAccountKeyModule7;
import app.account.AppAccountKeyModule8;
import app.account.AppAccountKeyModule9;
import app.hilt.AppEntryPoint;
import app.hilt.RoomNavigator;
import app.home.MainViewBindsHelper;
import app.home.MainViewKeyHelper;
import app.jump.JumpRepositoryEntryPoint;
import app.mall2.MallBindsModule1;
import app.mall2.MallBindsModule2;
import app.mall2.MallBindsModule3;
import app.mall2.MallKeyModule1;
import app.mall2.MallKeyModule2;
import app.mall2.MallKeyModule3;
import app.mall2.MallViewModel_BindsModule;
import app.mall2.MallViewModel_KeyModule;
import app.navigation.dynamicroute.RouteEntryPoint;
import app.privatechat.PrivateChatViewModelBinds;
import app.privatechat.PrivateChatViewModelKeys;
import app.push.FcmEntryPoint;
import app.ui.contact.ContactBindsModule1;
import app.ui.contact.ContactBindsModule2;
import app.ui.contact.ContactFindUserViewModelBinds;
import app.ui.contact.ContactFindUserViewModelKeys;
import app.ui.contact.ContactKeyModule1;
import app.ui.contact.ContactKeyModule2;
import app.ui.global.ShellEntryPoint;
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdActivityEntryPoint;
import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdEntryPoint;
import com.dratera.biubiuclubchat.di.AnalyticsModule;
import com.dratera.biubiuclubchat.di.BillingModule;
import com.dratera.biubiuclubchat.di.CoroutineScopeModule;
import com.dratera.biubiuclubchat.di.DatabaseModule;
import com.dratera.biubiuclubchat.di.ManagerLifecycleModule;
import com.dratera.biubiuclubchat.di.NetworkModule;
import com.dratera.biubiuclubchat.di.PermissionModule;
import com.dratera.biubiuclubchat.di.PopupModule;
import com.dratera.biubiuclubchat.di.RepositoryModule;
import com.dratera.biubiuclubchat.di.RoomDataModule;
import com.dratera.biubiuclubchat.di.RoomLocalSourceModule;
import com.dratera.biubiuclubchat.ui.activity.agent.AgentUserListEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollGrabEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollRecordEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.agent.PayrollSettingsEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.agent.SellerActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.agent.SellerRecordActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.agent.SellerSettingsActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.anchor.AnchorDataEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.auth.AccountLoginEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.auth.FaceAuthEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.auth.LoginEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.auth.RegisterActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.bag.BagActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.chat.ChatActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.common.CompositeSearchActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.common.ContactActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.common.GameCenterActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.common.HelpActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.common.RankActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.common.SearchResultActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.common.WebViewActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.discover.DiscoverHistoryActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.discover.DiscoverLikesMeActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.discover.FindPeopleActivityInjector;
import com.dratera.biubiuclubchat.ui.activity.gift.GiftWallEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildActivityEntryPoint1;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildActivityEntryPoint2;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildActivityEntryPoint3;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildActivityEntryPoint4;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildActivityEntryPoint5;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildActivityEntryPoint6;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildAnchorListEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildApplyEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildDataDetailEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildDistListEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildEditEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildHomeEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.GuildJoinEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.MemberRankHistoryEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.guild.RankBonusConfigEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.mall.MallActivityEntryPoint1;
import com.dratera.biubiuclubchat.ui.activity.mall.MallActivityEntryPoint2;
import com.dratera.biubiuclubchat.ui.activity.mall.MallActivityEntryPoint3;
import com.dratera.biubiuclubchat.ui.activity.mall.MallActivityEntryPoint4;
import com.dratera.biubiuclubchat.ui.activity.medal.MedalActivityEntryPoint1;
import com.dratera.biubiuclubchat.ui.activity.medal.MedalActivityEntryPoint2;
import com.dratera.biubiuclubchat.ui.activity.message.MessageActivityEntryPoint1;
import com.dratera.biubiuclubchat.ui.activity.message.MessageActivityEntryPoint2;
import com.dratera.biubiuclubchat.ui.activity.message.MessageActivityEntryPoint3;
import com.dratera.biubiuclubchat.ui.activity.noble.NobleActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.report.ReportActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.room.ActivityActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.room.LiveEndedActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.room.QuickMatchActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.room.RoomActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.room.RoomCreateActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.room.RoomEntryActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.settings.LanguageActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.settings.AboutActivity_GeneratedInjector;
import com.dratera.biubiuclubchat.ui.activity.settings.AccountSecurityActivity_GeneratedInjector;
import com.dratera.biubiuclubchat.ui.activity.settings.BlockListActivity_GeneratedInjector;
import com.dratera.biubiuclubchat.ui.activity.settings.ChangePasswordActivity_GeneratedInjector;
import com.dratera.biubiuclubchat.ui.activity.settings.DeleteAccountActivity_GeneratedInjector;
import com.dratera.biubiuclubchat.ui.activity.settings.FeedbackActivity_GeneratedInjector;
import com.dratera.biubiuclubchat.ui.activity.settings.GeneralSettingsActivity_GeneratedInjector;
import com.dratera.biubiuclubchat.ui.activity.settings.PrivacySettingsActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.task.TaskCenterEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.task.TaskHistoryEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.user.UserActivityEntryPoint1;
import com.dratera.biubiuclubchat.ui.activity.user.UserActivityEntryPoint2;
import com.dratera.biubiuclubchat.ui.activity.user.UserActivityEntryPoint3;
import com.dratera.biubiuclubchat.ui.activity.user.UserActivityEntryPoint4;
import com.dratera.biubiuclubchat.ui.activity.user.UserPageEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletActivityEntryPoint1;
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletActivityEntryPoint2;
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletActivityEntryPoint3;
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletActivityEntryPoint4;
import com.dratera.biubiuclubchat.ui.activity.wallet.WalletActivityEntryPoint5;
import com.dratera.biubiuclubchat.ui.activity.wallet.WithdrawRecordActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.activity.watchhistory.WatchHistoryInjector;
import com.dratera.biubiuclubchat.ui.screen.crash.CrashErrorActivityEntryPoint;
import com.dratera.biubiuclubchat.viewmodel.account.AccountBindsModule;
import com.dratera.biubiuclubchat.viewmodel.account.AccountKeyModule;
import com.dratera.biubiuclubchat.viewmodel.account.AccountLoginViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.account.AccountModuleMarker;
import com.dratera.biubiuclubchat.viewmodel.account.AccountTaskMarker;
import com.dratera.biubiuclubchat.viewmodel.account.RegisterViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule6;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule7;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule6;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule7;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule8;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule8;
import com.dratera.biubiuclubchat.viewmodel.game.GameBindsModule;
import com.dratera.biubiuclubchat.viewmodel.game.GameKeyModule;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildApplyViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildApplyViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule6;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule7;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule8;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule9;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildFeatureFlags;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildJoinViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildJoinViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule6;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule7;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule8;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildKeyModule9;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberHomeViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberHomeViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberRankViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberRankViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberRouteStub;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildNewAnchorViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildNewAnchorViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.room.AnnouncementRoomSupport;
import com.dratera.biubiuclubchat.viewmodel.room.AnnouncementViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.room.MicRoomBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.MicRoomModule;
import com.dratera.biubiuclubchat.viewmodel.room.PlayerRoomModule;
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatViewModelBinds;
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule10;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule11;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule12;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule13;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule14;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule15;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule16;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule17;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule18;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule19;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule20;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule21;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule22;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule23;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule6;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule7;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule8;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule9;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBlockSettingViewModelBinds;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBlockSettingViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.room.RoomCommentViewModelBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomCommentViewModelKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomGameCenterViewModelBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomGameCenterViewModelKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule10;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule11;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule12;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule13;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule14;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule15;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule16;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule17;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule18;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule19;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule20;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule21;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule22;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule23;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule6;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule7;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule8;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule9;
import com.dratera.biubiuclubchat.viewmodel.room.RoomLinkViewModelBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomLinkViewModelKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomMemberModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomSessionModule;
import com.dratera.biubiuclubchat.viewmodel.user.UserBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.user.UserBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.user.UserKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.user.UserKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.wallet.RechargePlaceholder;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule10;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule6;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule9;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletHistoryPlaceholder;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule10;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule6;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule7;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule8;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule9;
import features.alpha.AlphaBindsModule;
import features.alpha.AlphaKeyModule;
import features.beta.BetaBindsModule1;
import features.beta.BetaBindsModule2;
import features.beta.BetaKeyModule1;
import features.beta.BetaKeyModule2;
import features.delta.DeltaBindsModule;
import features.delta.DeltaKeyModule;
import features.epsilon.EpsilonBindsModule;
import features.epsilon.EpsilonKeyModule;
import features.eta.EtaBindsModule;
import features.eta.EtaKeyModule;
import features.gamma.GammaBindsModule1;
import features.gamma.GammaBindsModule2;
import features.gamma.GammaBindsModule3;
import features.gamma.GammaKeyModule1;
import features.gamma.GammaKeyModule2;
import features.gamma.GammaKeyModule3;
import features.iota.IotaBindsModule;
import features.iota.IotaKeyModule;
import features.kappa.KappaBindsModule1;
import features.kappa.KappaBindsModule2;
import features.kappa.KappaBindsModule3;
import features.kappa.KappaKeyModule1;
import features.kappa.KappaKeyModule2;
import features.kappa.KappaKeyModule3;
import features.lambda.LambdaBindsModule;
import features.lambda.LambdaKeyModule;
import features.mu.MuBindsModule1;
import features.mu.MuBindsModule2;
import features.mu.MuBindsModule3;
import features.mu.MuBindsModule4;
import features.mu.MuKeyModule1;
import features.mu.MuKeyModule2;
import features.mu.MuKeyModule3;
import features.mu.MuKeyModule4;
import features.nu.NuBindsModule;
import features.nu.NuKeyModule;
import features.omicron.OmicronBindsModule;
import features.omicron.OmicronKeyModule;
import features.pi.PiBindsModule;
import features.pi.PiKeyModule;
import features.theta.ThetaBindsModule1;
import features.theta.ThetaBindsModule2;
import features.theta.ThetaKeyModule1;
import features.theta.ThetaKeyModule2;
import features.xi.XiBindsModule;
import features.xi.XiKeyModule;
import features.zeta.ZetaBindsModule1;
import features.zeta.ZetaBindsModule2;
import features.zeta.ZetaKeyModule1;
import features.zeta.ZetaKeyModule2;
import injection.BiuFirebaseMessagingComponent;
import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;
import javax.inject.Singleton;

/**
 * The Hilt component tree of the app: SingletonC at the root, then ActivityRetainedC, ActivityC, ViewModelC and the
 * rest. Dagger generates DaggerBiuApplication_HiltComponents_SingletonC from it. The App* builder modules give each
 * parent the builder of its child component.
 */
public final class BiuApplication_HiltComponents {
  /**
   * Private and empty, so the outer class can never be instantiated. It only namespaces the nested
   * components and modules, which Dagger and Hilt refer to by nested names such as
   * BiuApplication_HiltComponents.SingletonC.
   */
  private BiuApplication_HiltComponents() {
  }

  /**
   * Hands the parent component the builder of ActivityRetainedC.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  interface AppSingletonModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Hands the parent component the builder of ServiceC.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  interface AppSingletonBindsModule {
    /**
     * SingletonC lists this module, so ServiceC sits directly under the singleton component,
     * beside ActivityRetainedC rather than beneath it. Services therefore see singleton bindings
     * and constructor-injected types, but nothing activity-, retained- or ViewModel-scoped.
     * SingletonC implements ServiceComponentManager.ServiceComponentBuilderEntryPoint, whose
     * accessor resolves to the ServiceComponentBuilder bound here; Hilt's service manager uses it
     * to build one ServiceC per service object. Without this binding that entry point has nothing
     * to return and the graph would not build.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Hands the parent component the builder of ActivityC.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  interface AppActivityRetainedModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Hands the parent component the builder of ViewModelC.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  interface AppActivityRetainedBindsModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Hands the parent component the builder of FragmentC.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  interface AppActivityModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Hands the parent component the builder of ViewC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  interface AppActivityBindsModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Hands the parent component the builder of ViewWithFragmentC.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  interface AppFragmentModule {
    /**
     * FragmentC lists only this module, so ViewWithFragmentC is the only component below fragment
     * level. FragmentC implements ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
     * whose accessor resolves to the builder bound here. Hilt's view manager uses that accessor
     * for views that ask for fragment bindings. Such a view must sit under a Hilt fragment when it
     * is injected. Otherwise the manager finds no FragmentC to ask for the builder and Hilt throws
     * instead of injecting.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
        AnalyticsModule.class,
        ApplicationContextModule.class,
        BillingModule.class,
        AppSingletonModule.class,
        AppSingletonBindsModule.class,
        CoroutineScopeModule.class,
        DatabaseModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        ManagerLifecycleModule.class,
        NetworkModule.class,
        PermissionModule.class,
        PopupModule.class,
        RepositoryModule.class,
        RoomDataModule.class,
        RoomLocalSourceModule.class
      })
  @Singleton
  public abstract static class SingletonC
      implements
          BiuApplication.AppEntryPoint,
          BiuApplicationEntryPoint,
          RewardedAdEntryPoint,
          AppEntryPoint,
          RoomNavigator.RoomEntryPoint,
          FcmEntryPoint,
          JumpRepositoryEntryPoint,
          RouteEntryPoint,
          FragmentGetContextFix.FragmentGetContextFixEntryPoint,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
          ServiceComponentManager.ServiceComponentBuilderEntryPoint,
          SingletonComponent,
          GeneratedComponent {
  }

  @Subcomponent(
      modules = {
        AppAccountKeyModule1.class,
        AccountLoginViewModelKeys.class,
        AppAccountKeyModule2.class,
        FeedKeyModule.class,
        AgentKeyModule1.class,
        AnchorKeyModule.class,
        AlphaKeyModule.class,
        RoomKeyModule1.class,
        AppActivityRetainedModule.class,
        AppActivityRetainedBindsModule.class,
        AppAccountKeyModule3.class,
        AppAccountKeyModule4.class,
        BetaKeyModule1.class,
        ContactFindUserViewModelKeys.class,
        ContactKeyModule1.class,
        ContactKeyModule2.class,
        AppAccountKeyModule5.class,
        GammaKeyModule1.class,
        GammaKeyModule2.class,
        GammaKeyModule3.class,
        UserKeyModule1.class,
        WalletKeyModule1.class,
        DeltaKeyModule.class,
        AppAccountKeyModule6.class,
        GameKeyModule.class,
        AppAccountKeyModule7.class,
        GiftKeyModule1.class,
        GiftKeyModule2.class,
        GuildApplyViewModel_HiltModules_KeyModule.class,
        GuildKeyModule1.class,
        GuildKeyModule2.class,
        GuildKeyModule3.class,
        GuildKeyModule4.class,
        GuildJoinViewModel_HiltModules_KeyModule.class,
        GuildLeaderViewModel_HiltModules_KeyModule.class,
        GuildMemberHomeViewModel_HiltModules_KeyModule.class,
        GuildMemberRankViewModel_HiltModules_KeyModule.class,
        GuildMemberViewModel_HiltModules_KeyModule.class,
        GuildNewAnchorViewModel_HiltModules_KeyModule.class,
        GuildKeyModule5.class,
        GuildFeatureFlags.class,
        GuildKeyModule6.class,
        EpsilonKeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_ActivitySavedStateHandleModule.class,
        HomeKeyModule1.class,
        HomeKeyModule2.class,
        HomeKeyModule3.class,
        HomeKeyModule4.class,
        AppAccountKeyModule8.class,
        RoomKeyModule2.class,
        AccountKeyModule.class,
        GiftKeyModule3.class,
        MainViewKeyHelper.class,
        MallKeyModule1.class,
        MallKeyModule2.class,
        MallKeyModule3.class,
        MallViewModel_KeyModule.class,
        ZetaKeyModule1.class,
        ZetaKeyModule2.class,
        EtaKeyModule.class,
        GuildKeyModule7.class,
        GuildKeyModule8.class,
        ThetaKeyModule1.class,
        RoomKeyModule3.class,
        HomeKeyModule5.class,
        IotaKeyModule.class,
        ThetaKeyModule2.class,
        KappaKeyModule1.class,
        WalletKeyModule2.class,
        AgentKeyModule2.class,
        AgentKeyModule3.class,
        AgentKeyModule5.class,
        AgentKeyModule6.class,
        AgentKeyModule7.class,
        AppAccountKeyModule9.class,
        PrivateChatViewModelKeys.class,
        RoomKeyModule4.class,
        ProfileKeyModule1.class,
        RoomKeyModule5.class,
        RoomKeyModule6.class,
        GuildKeyModule9.class,
        LambdaKeyModule.class,
        WalletKeyModule3.class,
        MuKeyModule1.class,
        MuKeyModule2.class,
        MuKeyModule3.class,
        MuKeyModule4.class,
        RegisterViewModelKeys.class,
        NuKeyModule.class,
        RoomKeyModule7.class,
        RoomKeyModule8.class,
        GiftKeyModule4.class,
        AnnouncementViewModelKeys.class,
        RoomBlockSettingViewModelKeys.class,
        RoomKeyModule9.class,
        RoomKeyModule10.class,
        RoomKeyModule11.class,
        RoomKeyModule12.class,
        MicRoomModule.class,
        RoomGameCenterViewModelKeyModule.class,
        RoomKeyModule13.class,
        RoomKeyModule14.class,
        RoomKeyModule15.class,
        RoomKeyModule16.class,
        RoomKeyModule17.class,
        PublicChatKeyModule.class,
        RoomLinkViewModelKeyModule.class,
        PublicChatViewModelKeys.class,
        RoomKeyModule18.class,
        RoomKeyModule19.class,
        RoomKeyModule20.class,
        RoomKeyModule21.class,
        RoomKeyModule22.class,
        AnnouncementRoomSupport.class,
        ProfileCardKeyModule.class,
        RoomCommentViewModelKeyModule.class,
        RoomKeyModule23.class,
        BetaKeyModule2.class,
        AgentKeyModule8.class,
        AgentKeyModule4.class,
        AppAccountKeyModule10.class,
        KappaKeyModule2.class,
        KappaKeyModule3.class,
        ProfileKeyModule2.class,
        UserKeyModule2.class,
        WalletKeyModule4.class,
        WalletKeyModule5.class,
        XiKeyModule.class,
        OmicronKeyModule.class,
        PiKeyModule.class,
        WalletKeyModule6.class,
        WalletKeyModule7.class,
        WalletKeyModule8.class,
        WalletKeyModule9.class,
        WalletKeyModule10.class
      })
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC
      implements
          ActivityRetainedComponent,
          ActivityComponentManager.ActivityComponentBuilderEntryPoint,
          HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
          GeneratedComponent {
    // Empty because all of its methods come from ActivityRetainedComponentBuilder.
    // AppSingletonModule binds it to that Hilt type, so the retained manager can call it without
    // knowing this class. Each build() yields a new ActivityRetainedC with its own set of
    // @ActivityRetainedScoped instances, which is why the manager must reuse one component rather
    // than build again on every lookup.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC
      implements
          BiuFirebaseMessagingComponent,
          ServiceComponent,
          GeneratedComponent {
    /**
     * AppSingletonBindsModule binds this builder as ServiceComponentBuilder. Hilt seeds it with
     * the Service instance before build(), so that Service object becomes injectable inside
     * ServiceC without any module providing it. A new builder is used for each service, so seeds
     * never leak between services.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
        AppActivityModule.class,
        AppActivityBindsModule.class,
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC
      implements
          MainActivityEntryPoint,
          RewardedAdActivityEntryPoint,
          AgentUserListEntryPoint,
          PayrollEntryPoint,
          PayrollGrabEntryPoint,
          PayrollRecordEntryPoint,
          PayrollSettingsEntryPoint,
          SellerActivityEntryPoint,
          SellerRecordActivityEntryPoint,
          SellerSettingsActivityEntryPoint,
          AnchorDataEntryPoint,
          AccountLoginEntryPoint,
          FaceAuthEntryPoint,
          LoginEntryPoint,
          RegisterActivityInjector,
          BagActivityInjector,
          ChatActivityInjector,
          CompositeSearchActivityInjector,
          ContactActivityInjector,
          GameCenterActivityInjector,
          HelpActivityInjector,
          RankActivityInjector,
          SearchResultActivityInjector,
          WebViewActivityInjector,
          DiscoverHistoryActivityInjector,
          DiscoverLikesMeActivityInjector,
          FindPeopleActivityInjector,
          GiftWallEntryPoint,
          GuildAnchorListEntryPoint,
          GuildApplyEntryPoint,
          GuildDataDetailEntryPoint,
          GuildDistListEntryPoint,
          GuildEditEntryPoint,
          GuildHomeEntryPoint,
          GuildJoinEntryPoint,
          GuildActivityEntryPoint1,
          GuildActivityEntryPoint2,
          GuildActivityEntryPoint3,
          GuildActivityEntryPoint4,
          GuildActivityEntryPoint5,
          GuildActivityEntryPoint6,
          MemberRankHistoryEntryPoint,
          RankBonusConfigEntryPoint,
          MallActivityEntryPoint1,
          MallActivityEntryPoint2,
          MallActivityEntryPoint3,
          MallActivityEntryPoint4,
          MedalActivityEntryPoint1,
          MedalActivityEntryPoint2,
          MessageActivityEntryPoint1,
          MessageActivityEntryPoint2,
          MessageActivityEntryPoint3,
          NobleActivityEntryPoint,
          ReportActivityEntryPoint,
          ActivityActivityEntryPoint,
          LiveEndedActivityEntryPoint,
          QuickMatchActivityEntryPoint,
          RoomActivityEntryPoint,
          RoomCreateActivityEntryPoint,
          RoomEntryActivityEntryPoint,
          AboutActivity_GeneratedInjector,
          AccountSecurityActivity_GeneratedInjector,
          BlockListActivity_GeneratedInjector,
          ChangePasswordActivity_GeneratedInjector,
          DeleteAccountActivity_GeneratedInjector,
          FeedbackActivity_GeneratedInjector,
          GeneralSettingsActivity_GeneratedInjector,
          LanguageActivityEntryPoint,
          PrivacySettingsActivityEntryPoint,
          SettingsActivityEntryPoint,
          TaskCenterEntryPoint,
          TaskHistoryEntryPoint,
          UserActivityEntryPoint1,
          UserActivityEntryPoint2,
          UserActivityEntryPoint3,
          UserActivityEntryPoint4,
          UserPageEntryPoint,
          WalletActivityEntryPoint1,
          WalletActivityEntryPoint2,
          WalletActivityEntryPoint3,
          WalletActivityEntryPoint4,
          WalletActivityEntryPoint5,
          WithdrawRecordActivityEntryPoint,
          WatchHistoryInjector,
          ShellEntryPoint,
          CrashErrorActivityEntryPoint,
          ActivityComponent,
          DefaultViewModelFactories.ActivityEntryPoint,
          HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
          FragmentComponentManager.FragmentComponentBuilderEntryPoint,
          ViewComponentManager.ViewComponentBuilderEntryPoint,
          GeneratedComponent {
    // Hilt seeds this builder with the Activity before build(), which is how the activity becomes
    // a binding for everything beneath it. AppActivityRetainedModule exposes it as
    // ActivityComponentBuilder, the type returned by ActivityRetainedC's activity-builder entry
    // point. A fresh ActivityC results per call, so two activities never share @ActivityScoped
    // objects.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
        AppAccountBindsModule1.class,
        AccountModuleMarker.class,
        AppAccountBindsModule2.class,
        FeedBindsModule.class,
        AgentBindsModule1.class,
        AnchorBindsModule.class,
        AlphaBindsModule.class,
        RoomBindsModule1.class,
        AppAccountBindsModule3.class,
        AppAccountBindsModule4.class,
        BetaBindsModule1.class,
        ContactFindUserViewModelBinds.class,
        ContactBindsModule1.class,
        ContactBindsModule2.class,
        AppAccountBindsModule5.class,
        GammaBindsModule1.class,
        GammaBindsModule2.class,
        GammaBindsModule3.class,
        UserBindsModule1.class,
        WalletBindsModule1.class,
        DeltaBindsModule.class,
        AppAccountBindsModule6.class,
        GameBindsModule.class,
        AppAccountBindsModule7.class,
        GiftBindsModule1.class,
        GiftBindsModule2.class,
        GuildApplyViewModel_HiltModules_BindsModule.class,
        GuildBindsModule1.class,
        GuildBindsModule2.class,
        GuildBindsModule3.class,
        GuildBindsModule4.class,
        GuildJoinViewModel_HiltModules_BindsModule.class,
        GuildLeaderViewModel_HiltModules_BindsModule.class,
        GuildMemberHomeViewModel_HiltModules_BindsModule.class,
        GuildMemberRankViewModel_HiltModules_BindsModule.class,
        GuildMemberViewModel_HiltModules_BindsModule.class,
        GuildNewAnchorViewModel_HiltModules_BindsModule.class,
        GuildBindsModule5.class,
        GuildMemberRouteStub.class,
        GuildBindsModule6.class,
        EpsilonBindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        HomeBindsModule1.class,
        HomeBindsModule2.class,
        HomeBindsModule3.class,
        HomeBindsModule4.class,
        AppAccountBindsModule8.class,
        RoomBindsModule2.class,
        AccountBindsModule.class,
        GiftBindsModule3.class,
        MainViewBindsHelper.class,
        MallBindsModule1.class,
        MallBindsModule2.class,
        MallBindsModule3.class,
        MallViewModel_BindsModule.class,
        ZetaBindsModule1.class,
        ZetaBindsModule2.class,
        EtaBindsModule.class,
        GuildBindsModule7.class,
        GuildBindsModule8.class,
        ThetaBindsModule1.class,
        RoomBindsModule3.class,
        HomeBindsModule5.class,
        IotaBindsModule.class,
        ThetaBindsModule2.class,
        KappaBindsModule1.class,
        WalletBindsModule2.class,
        AgentBindsModule2.class,
        AgentBindsModule3.class,
        AgentBindsModule5.class,
        AgentBindsModule6.class,
        AgentBindsModule7.class,
        AppAccountBindsModule9.class,
        PrivateChatViewModelBinds.class,
        RoomBindsModule4.class,
        ProfileBindsModule1.class,
        RoomBindsModule5.class,
        RoomBindsModule6.class,
        GuildBindsModule9.class,
        LambdaBindsModule.class,
        WalletBindsModule3.class,
        MuBindsModule1.class,
        MuBindsModule2.class,
        MuBindsModule3.class,
        MuBindsModule4.class,
        AccountTaskMarker.class,
        NuBindsModule.class,
        RoomBindsModule7.class,
        RoomBindsModule8.class,
        GiftBindsModule4.class,
        RoomSessionModule.class,
        RoomBlockSettingViewModelBinds.class,
        RoomBindsModule9.class,
        RoomBindsModule10.class,
        RoomBindsModule11.class,
        RoomBindsModule12.class,
        MicRoomBindsModule.class,
        RoomGameCenterViewModelBindsModule.class,
        RoomBindsModule13.class,
        RoomBindsModule14.class,
        RoomBindsModule15.class,
        RoomBindsModule16.class,
        RoomBindsModule17.class,
        PlayerRoomModule.class,
        RoomLinkViewModelBindsModule.class,
        PublicChatViewModelBinds.class,
        RoomBindsModule18.class,
        RoomBindsModule19.class,
        RoomBindsModule20.class,
        RoomBindsModule21.class,
        RoomBindsModule22.class,
        RoomMemberModule.class,
        ProfileCardBindsModule.class,
        RoomCommentViewModelBindsModule.class,
        RoomBindsModule23.class,
        BetaBindsModule2.class,
        AgentBindsModule8.class,
        AgentBindsModule4.class,
        AppAccountBindsModule10.class,
        KappaBindsModule2.class,
        KappaBindsModule3.class,
        ProfileBindsModule2.class,
        UserBindsModule2.class,
        WalletBindsModule4.class,
        WalletBindsModule5.class,
        XiBindsModule.class,
        OmicronBindsModule.class,
        PiBindsModule.class,
        WalletBindsModule6.class,
        RechargePlaceholder.class,
        WalletHistoryPlaceholder.class,
        WalletBindsModule9.class,
        WalletBindsModule10.class
      })
  @ViewModelScoped
  public abstract static class ViewModelC
      implements
          ViewModelComponent,
          HiltViewModelFactory.ViewModelFactoriesEntryPoint,
          GeneratedComponent {
    // ActivityRetainedC binds this builder as ViewModelComponentBuilder. The factory seeds it with
    // per-ViewModel values, such as that ViewModel's SavedStateHandle, before build(). Those seeds
    // differ for every ViewModel, while everything above them comes from the shared retained and
    // singleton components.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Fragment-level component, a child of ActivityC, so it sees all activity, retained and singleton
   * bindings. Its view-builder entry point lets views inside a fragment get ViewWithFragmentC.
   */
  @Subcomponent(
      modules = AppFragmentModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC
      implements
          FragmentComponent,
          DefaultViewModelFactories.FragmentEntryPoint,
          ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
          GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View-level component, a child of ActivityC. It has no modules, so views injected here see
   * activity bindings but not fragment ones.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC
      implements
          ViewComponent,
          GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC
      implements
          ViewWithFragmentComponent,
          GeneratedComponent {
    /**
     * Hilt seeds this builder with the View before build(). AppFragmentModule binds it as
     * ViewWithFragmentComponentBuilder, and FragmentC's entry point returns it. A parent FragmentC
     * must therefore already exist when a view that asks for fragment bindings is injected.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
