/*
 * Presents KeyModule.provide as a Dagger Factory of Boolean. create hands back one shared
 * instance, and get boxes the primitive true.
 */
package com.zalvazo.app.ui.drawing;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrawingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DrawingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DrawingViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this holder on the first create call, so INSTANCE is built once and only
  // when needed.
  private static final class InstanceHolder {
    static final DrawingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrawingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
