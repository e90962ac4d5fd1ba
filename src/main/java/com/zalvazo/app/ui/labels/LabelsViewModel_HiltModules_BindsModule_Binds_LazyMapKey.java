package com.zalvazo.app.ui.labels;

/**
 * lazyClassKeyName must equal LabelsViewModel's fully qualified name, package included.
 */
public final class LabelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.zalvazo.app.ui.labels.LabelsViewModel";

  static LabelsViewModel keepFieldType;
}
