package features.mu;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import redpacket.RedPacketHistoryViewModel;

/**
 * Hilt binds module of RedPacketHistoryViewModel (the RedPacketHistoryViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MuBindsModule3 {
  @Binds
  @IntoMap
  @LazyClassKey(RedPacketHistoryViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RedPacketHistoryViewModel vm);
}
