package com.dratera.biubiuclubchat;

import com.dratera.biubiuclubchat.viewmodel.account.AccountKeyModule;
import com.dratera.biubiuclubchat.viewmodel.account.AccountLoginViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.account.RegisterViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollRecordViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollSettingsViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollViewModelFlag;
import com.dratera.biubiuclubchat.viewmodel.agent.SellerRecordViewModelFlag;
import com.dratera.biubiuclubchat.viewmodel.game.GameKeyModule;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildApplyViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildFeatureFlags;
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
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberHomeViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberRankViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildNewAnchorViewModel_HiltModules_KeyModule;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.home.HomeKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.room.AnnouncementRoomSupport;
import com.dratera.biubiuclubchat.viewmodel.room.AnnouncementViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.room.MicRoomModule;
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBlockSettingViewModelKeys;
import com.dratera.biubiuclubchat.viewmodel.room.RoomCommentViewModelKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomGameCenterViewModelKeyModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule6;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule7;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule8;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule9;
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
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule20;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule21;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule22;
import com.dratera.biubiuclubchat.viewmodel.room.RoomKeyModule23;
import com.dratera.biubiuclubchat.viewmodel.room.RoomLinkViewModelKeyModule;
import com.dratera.biubiuclubchat.viewmodel.user.UserKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.user.UserKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule1;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule2;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule3;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule4;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule5;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule6;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule7;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule8;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule9;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletKeyModule10;

import activity.feed.FeedKeyModule;
import anchor.AnchorKeyModule;
import app.account.AppAccountKeyModule1;
import app.account.AppAccountKeyModule2;
import app.account.AppAccountKeyModule3;
import app.account.AppAccountKeyModule4;
import app.account.AppAccountKeyModule5;
import app.account.AppAccountKeyModule6;
import app.account.AppAccountKeyModule7;
import app.account.AppAccountKeyModule8;
import app.account.AppAccountKeyModule9;
import app.account.AppAccountKeyModule10;
import app.home.MainViewKeyHelper;
import app.mall2.MallKeyModule1;
import app.mall2.MallKeyModule2;
import app.mall2.MallKeyModule3;
import app.mall2.MallViewModel_KeyModule;
import app.privatechat.PrivateChatViewModelKeys;
import app.ui.contact.ContactFindUserViewModelKeys;
import app.ui.contact.ContactKeyModule1;
import app.ui.contact.ContactKeyModule2;
import features.alpha.AlphaKeyModule;
import features.beta.BetaKeyModule1;
import features.beta.BetaKeyModule2;
import features.delta.DeltaKeyModule;
import features.epsilon.EpsilonKeyModule;
import features.eta.EtaKeyModule;
import features.gamma.GammaKeyModule1;
import features.gamma.GammaKeyModule2;
import features.gamma.GammaKeyModule3;
import features.iota.IotaKeyModule;
import features.kappa.KappaKeyModule1;
import features.kappa.KappaKeyModule2;
import features.kappa.KappaKeyModule3;
import features.lambda.LambdaKeyModule;
import features.mu.MuKeyModule1;
import features.mu.MuKeyModule2;
import features.mu.MuKeyModule3;
import features.mu.MuKeyModule4;
import features.nu.NuKeyModule;
import features.omicron.OmicronKeyModule;
import features.pi.PiKeyModule;
import features.theta.ThetaKeyModule1;
import features.theta.ThetaKeyModule2;
import features.xi.XiKeyModule;
import features.zeta.ZetaKeyModule1;
import features.zeta.ZetaKeyModule2;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.internal.GeneratedComponent;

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
      HiltWrapper_SavedStateHandleModule.class,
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
      PayrollRecordViewModelKeys.class,
      PayrollSettingsViewModelKeys.class,
      PayrollViewModelFlag.class,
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
      SellerRecordViewModelFlag.class,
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
public abstract class BiuApplication_HiltComponents$ActivityRetainedC
    implements
        ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
