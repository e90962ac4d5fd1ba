/*
 * Exposes KeyModule's constant true as a Dagger Factory, with get and provide both delegating to
 * KeyModule.provide.
 */
package com.zalvazo.app.ui.reminders;

import dagger.internal.Factory;

public final class RemindersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RemindersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RemindersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the single shared instance is created when create first touches it, and JVM
   * class initialization runs only once.
   */
  private static final class InstanceHolder {
    static final RemindersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RemindersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
