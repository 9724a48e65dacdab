package features.omicron;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import watchhistory.WatchHistoryViewModel;

/**
 * Hilt binds module of WatchHistoryViewModel (the WatchHistoryViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class OmicronBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(WatchHistoryViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(WatchHistoryViewModel vm);
}
