/*
 * Carries DrawerHostViewModel's qualified name as a string map key, plus a null field of that
 * type.
 */
package com.zalvazo.app.ui.components;

public final class DrawerHostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DrawerHostViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.components.DrawerHostViewModel";
}
