/*
 * Holds DrawerHostViewModel's qualified name as a string map key, next to a null field of that
 * type.
 */
package com.zalvazo.app.ui.components;

public final class DrawerHostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DrawerHostViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.components.DrawerHostViewModel";
}
