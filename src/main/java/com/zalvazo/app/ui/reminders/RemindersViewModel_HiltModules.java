/*
 * Registers RemindersViewModel with Hilt's ViewModel maps through two Dagger modules, both keyed
 * by the ViewModel class via LazyClassKey.
 */
package com.zalvazo.app.ui.reminders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RemindersViewModel_HiltModules {
  private RemindersViewModel_HiltModules() {
  }

  /**
   * Adds RemindersViewModel's class key to the Hilt ViewModel key set; the boolean value is always
   * true, so only the key carries meaning.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RemindersViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds the injected RemindersViewModel as a ViewModel under the same class key, so a lookup by
   * that class yields this binding.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RemindersViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RemindersViewModel viewModel);
  }
}
