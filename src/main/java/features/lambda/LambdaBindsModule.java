package features.lambda;

import androidx.lifecycle.ViewModel;
import rank.ui.RankViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's binds module for RankViewModel: puts it into the ViewModel map under its class.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class LambdaBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(RankViewModel.class)
  @HiltViewModelMap
  abstract ViewModel binds(RankViewModel vm);
}
