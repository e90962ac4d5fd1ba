/*
 * Supplies the key-set value for LabelsViewModel as a shared Factory. create returns one instance
 * held in a nested holder class, which is built on its first use, and get boxes the true returned
 * by KeyModule.provide.
 */
package com.zalvazo.app.ui.labels;

import dagger.internal.Factory;

public final class LabelsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LabelsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LabelsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LabelsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LabelsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
