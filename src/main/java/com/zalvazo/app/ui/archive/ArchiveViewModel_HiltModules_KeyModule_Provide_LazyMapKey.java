/*
 * Keeps ArchiveViewModel's qualified name as a string map key, next to a null field typed as that
 * class.
 */
package com.zalvazo.app.ui.archive;

public final class ArchiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ArchiveViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.archive.ArchiveViewModel";
}
