/*
 * Registers DrawerHostViewModel with Hilt's ViewModel maps through two Dagger modules: BindsModule
 * supplies the instance and KeyModule marks its class key. The outer class has a private
 * constructor and cannot be instantiated.
 */
package com.zalvazo.app.ui.components;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DrawerHostViewModel_HiltModules {
  private DrawerHostViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps DrawerHostViewModel's lazy class key to the instance, upcast to ViewModel, in the
     * HiltViewModelMap map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DrawerHostViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DrawerHostViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the fixed value true under the same class key to the KeySet map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DrawerHostViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
