/*
 * Registers ArchiveViewModel in Hilt's ViewModel maps through two Dagger modules, one binding the
 * instance and one marking its class key. The private constructor keeps the outer class from being
 * instantiated.
 */
package com.zalvazo.app.ui.archive;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ArchiveViewModel_HiltModules {
  private ArchiveViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds ArchiveViewModel, upcast to ViewModel, to the HiltViewModelMap map under its lazy class
     * key, with no method body needed.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ArchiveViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ArchiveViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes true to the KeySet map under the same class key, and the value never varies.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ArchiveViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
