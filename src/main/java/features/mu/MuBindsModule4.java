package features.mu;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import redpacket.RedPacketViewModel;

/**
 * Hilt binds module of RedPacketViewModel (the RedPacketViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MuBindsModule4 {
  @Binds
  @IntoMap
  @LazyClassKey(RedPacketViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RedPacketViewModel vm);
}
