package com.dratera.biubiuclubchat;

import com.dratera.biubiuclubchat.viewmodel.account.AccountBindsModule;
import com.dratera.biubiuclubchat.viewmodel.account.AccountModuleMarker;
import com.dratera.biubiuclubchat.viewmodel.account.AccountTaskMarker;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentLiveDataMarker;
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModelMarker;
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollRecordMarker;
import com.dratera.biubiuclubchat.viewmodel.agent.SellerRecordMarker;
import com.dratera.biubiuclubchat.viewmodel.game.GameBindsModule;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.gift.GiftBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildApplyViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule6;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule7;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule8;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildBindsModule9;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildJoinViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberHomeViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberRankViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberRouteStub;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.guild.GuildNewAnchorViewModel_HiltModules_BindsModule;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.home.HomeBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.profile.ProfileBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.room.MicRoomBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.PlayerRoomModule;
import com.dratera.biubiuclubchat.viewmodel.room.ProfileCardBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatViewModelBinds;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule6;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule7;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule8;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule9;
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
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule20;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule21;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule22;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBindsModule23;
import com.dratera.biubiuclubchat.viewmodel.room.RoomBlockSettingViewModelBinds;
import com.dratera.biubiuclubchat.viewmodel.room.RoomCommentViewModelBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomGameCenterViewModelBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomLinkViewModelBindsModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomMemberModule;
import com.dratera.biubiuclubchat.viewmodel.room.RoomSessionModule;
import com.dratera.biubiuclubchat.viewmodel.user.UserBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.user.UserBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.wallet.RechargePlaceholder;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule1;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule2;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule3;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule4;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule5;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule6;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule9;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletBindsModule10;
import com.dratera.biubiuclubchat.viewmodel.wallet.WalletHistoryPlaceholder;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.internal.GeneratedComponent;

import activity.feed.FeedBindsModule;
import anchor.AnchorBindsModule;
import app.account.AppAccountBindsModule1;
import app.account.AppAccountBindsModule2;
import app.account.AppAccountBindsModule3;
import app.account.AppAccountBindsModule4;
import app.account.AppAccountBindsModule5;
import app.account.AppAccountBindsModule6;
import app.account.AppAccountBindsModule7;
import app.account.AppAccountBindsModule8;
import app.account.AppAccountBindsModule9;
import app.account.AppAccountBindsModule10;
import app.home.MainViewBindsHelper;
import app.mall2.MallBindsModule1;
import app.mall2.MallBindsModule2;
import app.mall2.MallBindsModule3;
import app.mall2.MallViewModel_BindsModule;
import app.privatechat.PrivateChatViewModelBinds;
import app.ui.contact.ContactBindsModule1;
import app.ui.contact.ContactBindsModule2;
import app.ui.contact.ContactFindUserViewModelBinds;
import features.alpha.AlphaBindsModule;
import features.beta.BetaBindsModule1;
import features.beta.BetaBindsModule2;
import features.delta.DeltaBindsModule;
import features.epsilon.EpsilonBindsModule;
import features.eta.EtaBindsModule;
import features.gamma.GammaBindsModule1;
import features.gamma.GammaBindsModule2;
import features.gamma.GammaBindsModule3;
import features.iota.IotaBindsModule;
import features.kappa.KappaBindsModule1;
import features.kappa.KappaBindsModule2;
import features.kappa.KappaBindsModule3;
import features.lambda.LambdaBindsModule;
import features.mu.MuBindsModule1;
import features.mu.MuBindsModule2;
import features.mu.MuBindsModule3;
import features.mu.MuBindsModule4;
import features.nu.NuBindsModule;
import features.omicron.OmicronBindsModule;
import features.pi.PiBindsModule;
import features.theta.ThetaBindsModule1;
import features.theta.ThetaBindsModule2;
import features.xi.XiBindsModule;
import features.zeta.ZetaBindsModule1;
import features.zeta.ZetaBindsModule2;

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
      AgentViewModelMarker.class,
      AgentLiveDataMarker.class,
      PayrollRecordMarker.class,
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
      SellerRecordMarker.class,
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
public abstract class BiuApplication_HiltComponents$ViewModelC
    implements
        ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}
