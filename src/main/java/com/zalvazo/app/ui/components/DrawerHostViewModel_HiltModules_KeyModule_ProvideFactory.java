/*
 * Serves KeyModule.provide through a Dagger Factory of Boolean. create returns the one
 * holder-built instance, and get boxes provide's result, which is always true.
 */
package com.zalvazo.app.ui.components;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DrawerHostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DrawerHostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DrawerHostViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created when this class is first touched by create, so there is exactly one
  // instance and it is built lazily.
  private static final class InstanceHolder {
    static final DrawerHostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrawerHostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
