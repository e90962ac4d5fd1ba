/*
 * Records AudioRecordViewModel's qualified name as a string map key, with a null field of that
 * type.
 */
package com.zalvazo.app.ui.audio;

public final class AudioRecordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AudioRecordViewModel keepFieldType = null;

  public static String lazyClassKeyName = "com.zalvazo.app.ui.audio.AudioRecordViewModel";
}
