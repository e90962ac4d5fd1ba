/*
 * Exposes KeyModule's value through Dagger's Factory interface: get and provide both delegate to
 * KeyModule.provide. create returns one shared instance, which InstanceHolder builds on first
 * access.
 */
package com.zalvazo.app.ui.viewer;

import dagger.internal.Factory;

public final class MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MediaViewerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MediaViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
