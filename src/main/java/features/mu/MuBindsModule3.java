package features.mu;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import redpacket.RedPacketViewModel2;

/**
 * Hilt binds module of RedPacketViewModel2 (the RedPacketHistoryViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MuBindsModule3 {
  @Binds
  @IntoMap
  @LazyClassKey(RedPacketViewModel2.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RedPacketViewModel2 vm);
}
