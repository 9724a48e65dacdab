package com.dratera.biubiuclubchat;

import app.ui.global.ShellEntryPoint;

import com.dratera.biubiuclubchat.ads.rewarded.RewardedAdActivityEntryPoint;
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
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint1;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint2;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint3;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint4;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint5;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint6;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint7;
import com.dratera.biubiuclubchat.ui.activity.settings.SettingsPageEntryPoint8;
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
import com.dratera.biubiuclubchat.ui.activity.watchhistory.WatchHistoryActivityEntryPoint;
import com.dratera.biubiuclubchat.ui.screen.crash.CrashErrorActivityEntryPoint;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
    modules = {
      AppActivityModule.class,
      AppActivityBindsModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
    }
)
@ActivityScoped
public abstract class BiuApplication_HiltComponents$ActivityC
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
        SettingsPageEntryPoint1,
        SettingsPageEntryPoint2,
        SettingsPageEntryPoint3,
        SettingsPageEntryPoint4,
        SettingsPageEntryPoint5,
        SettingsPageEntryPoint6,
        SettingsPageEntryPoint7,
        LanguageActivityEntryPoint,
        SettingsPageEntryPoint8,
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
        WatchHistoryActivityEntryPoint,
        ShellEntryPoint,
        CrashErrorActivityEntryPoint,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        GeneratedComponent {
}
