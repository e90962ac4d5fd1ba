/*
 * Keeps DrawingViewModel's qualified name as a string map key, with a null field typed as that
 * class.
 */
package com.zalvazo.app.ui.drawing;

public final class DrawingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DrawingViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.drawing.DrawingViewModel";
}
