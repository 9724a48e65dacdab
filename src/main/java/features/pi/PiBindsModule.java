package features.pi;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;
import webview.WebViewViewModel;

/**
 * Hilt binds module of WebViewViewModel (the WebViewScreenViewModel slot of the component): puts it into the view-model map.
 */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class PiBindsModule {
  @Binds
  @IntoMap
  @LazyClassKey(WebViewViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(WebViewViewModel vm);
}
