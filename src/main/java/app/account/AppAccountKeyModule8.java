package app.account;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt key module of LanguageViewModel (Language page): marks it as a Hilt view model.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class AppAccountKeyModule8 {
  @Provides
  @IntoMap
  @LazyClassKey(LanguageViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
