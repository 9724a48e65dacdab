package features.beta;

import androidx.lifecycle.ViewModel;
import app.search.SearchViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt's binds module for SearchViewModel: puts it into the ViewModel map under its class.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class BetaBindsModule1 {
  @Binds
  @IntoMap
  @LazyClassKey(SearchViewModel.class)
  @HiltViewModelMap
  abstract ViewModel binds(SearchViewModel vm);
}
