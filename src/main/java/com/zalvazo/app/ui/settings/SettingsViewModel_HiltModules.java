/*
 * Registers SettingsViewModel with Hilt's ViewModel maps through two Dagger modules, both keyed by
 * the ViewModel class via LazyClassKey.
 */
package com.zalvazo.app.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  /**
   * Adds SettingsViewModel's class key to the Hilt ViewModel key set; the boolean value is always
   * true, so only the key carries meaning.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds the injected SettingsViewModel as a ViewModel under the same class key, so a lookup by
   * that class yields this binding.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SettingsViewModel viewModel);
  }
}
