/*
 * Holds the same key name and typed field as the binds key, here for the KeyModule entry.
 */
package com.zalvazo.app.ui.viewer;

public final class MediaViewerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MediaViewerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.viewer.MediaViewerViewModel";
}
