/*
 * Holds ArchiveViewModel's qualified name as a string map key, beside a null field of that type.
 */
package com.zalvazo.app.ui.archive;

public final class ArchiveViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ArchiveViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.archive.ArchiveViewModel";
}
