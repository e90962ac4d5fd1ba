/*
 * Pairs the class name used as the binds entry's lazy key with a field typed MediaViewerViewModel.
 */
package com.zalvazo.app.ui.viewer;

public final class MediaViewerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MediaViewerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.viewer.MediaViewerViewModel";
}
