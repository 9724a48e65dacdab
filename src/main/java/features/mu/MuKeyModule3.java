package features.mu;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import redpacket.RedPacketHistoryViewModel;

/**
 * Hilt key module of RedPacketHistoryViewModel (the RedPacketHistoryViewModel slot of the component): marks it as a Hilt view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class MuKeyModule3 {
  @Provides
  @IntoMap
  @LazyClassKey(RedPacketHistoryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
