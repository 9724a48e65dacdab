package features.nu;

import androidx.lifecycle.ViewModel;
import app.report.ReportViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt binds module of ReportViewModel (the ReportViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class NuBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(ReportViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(ReportViewModel vm);
}
