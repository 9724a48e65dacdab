package features.gamma;

import androidx.lifecycle.ViewModel;
import app.discover2.DiscoverHistoryViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's binds module for DiscoverHistoryViewModel: puts it into the ViewModel map under its class.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class GammaBindsModule1 {
  @Binds
  @IntoMap
  @LazyClassKey(DiscoverHistoryViewModel.class)
  @HiltViewModelMap
  abstract ViewModel binds(DiscoverHistoryViewModel vm);
}
