/*
 * Wraps KeyModule.provide in a Dagger Factory of Boolean. create always returns the same lazily
 * built instance, and get boxes the true that provide returns.
 */
package com.zalvazo.app.ui.audio;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioRecordViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this nested class on the first create call, which makes INSTANCE a single
  // lazily created object.
  private static final class InstanceHolder {
    static final AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
