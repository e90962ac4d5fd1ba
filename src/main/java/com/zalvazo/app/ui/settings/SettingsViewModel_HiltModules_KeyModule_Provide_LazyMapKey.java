/*
 * Holds the class name string that LazyClassKey uses for the KeyModule map entry, with a field
 * typed to SettingsViewModel.
 */
package com.zalvazo.app.ui.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static SettingsViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zalvazo.app.ui.settings.SettingsViewModel";
}
