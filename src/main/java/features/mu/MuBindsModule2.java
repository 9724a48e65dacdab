package features.mu;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import redpacket.RedPacketDetailViewModel;

/**
 * Hilt binds module of RedPacketDetailViewModel (the RedPacketDetailViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class MuBindsModule2 {
  @Binds
  @IntoMap
  @LazyClassKey(RedPacketDetailViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RedPacketDetailViewModel vm);
}
