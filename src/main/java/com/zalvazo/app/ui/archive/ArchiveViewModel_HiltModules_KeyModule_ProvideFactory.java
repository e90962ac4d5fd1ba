/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance,
 * and get boxes the primitive result, which is always true.
 */
package com.zalvazo.app.ui.archive;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ArchiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ArchiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ArchiveViewModel_HiltModules.KeyModule.provide();
  }

  // This holder class is initialised only when create first reads INSTANCE, so the JVM builds the
  // single instance lazily and only once.
  private static final class InstanceHolder {
    static final ArchiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArchiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
