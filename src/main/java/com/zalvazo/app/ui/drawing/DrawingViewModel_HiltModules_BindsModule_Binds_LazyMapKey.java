/*
 * Holds DrawingViewModel's qualified name as a string map key, beside a null field of that type.
 */
package com.zalvazo.app.ui.drawing;

public final class DrawingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DrawingViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.drawing.DrawingViewModel";
}
