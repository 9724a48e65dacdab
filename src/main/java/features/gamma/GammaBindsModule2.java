package features.gamma;

import androidx.lifecycle.ViewModel;
import app.discover2.DiscoverLikesMeViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's binds module for DiscoverLikesMeViewModel: puts it into the ViewModel map under its class.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class GammaBindsModule2 {
  @Binds
  @IntoMap
  @LazyClassKey(DiscoverLikesMeViewModel.class)
  @HiltViewModelMap
  abstract ViewModel binds(DiscoverLikesMeViewModel vm);
}
