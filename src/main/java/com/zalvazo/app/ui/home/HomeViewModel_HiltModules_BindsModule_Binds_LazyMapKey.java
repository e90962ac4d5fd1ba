package com.zalvazo.app.ui.home;

/**
 * lazyClassKeyName must equal HomeViewModel's fully qualified name, package included.
 */
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.zalvazo.app.ui.home.HomeViewModel";

  static HomeViewModel keepFieldType;
}
