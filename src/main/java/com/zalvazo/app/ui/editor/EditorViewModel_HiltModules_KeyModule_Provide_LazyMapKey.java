package com.zalvazo.app.ui.editor;

/**
 * lazyClassKeyName must equal EditorViewModel's fully qualified name, package included.
 */
public final class EditorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Class name used as the lazy map key.
  public static String lazyClassKeyName = "com.zalvazo.app.ui.editor.EditorViewModel";

  static EditorViewModel keepFieldType;
}
