/*
 * Contributes AudioRecordViewModel to Hilt's ViewModel maps through a binding module and a key
 * module. The outer class only groups the two and has a private constructor, so it is never
 * instantiated.
 */
package com.zalvazo.app.ui.audio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AudioRecordViewModel_HiltModules {
  private AudioRecordViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * As an abstract Binds method, this maps AudioRecordViewModel's lazy class key to the
     * instance, typed as ViewModel, in the HiltViewModelMap map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AudioRecordViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AudioRecordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the constant true into the KeySet map under AudioRecordViewModel's class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AudioRecordViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
