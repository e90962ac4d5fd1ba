/*
 * Registers DrawingViewModel in Hilt's ViewModel maps through a binding module and a key module.
 * The private outer constructor blocks instantiation.
 */
package com.zalvazo.app.ui.drawing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DrawingViewModel_HiltModules {
  private DrawingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds DrawingViewModel, typed as ViewModel, into the HiltViewModelMap map under its lazy
     * class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DrawingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DrawingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the constant true to the KeySet map under DrawingViewModel's class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DrawingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
