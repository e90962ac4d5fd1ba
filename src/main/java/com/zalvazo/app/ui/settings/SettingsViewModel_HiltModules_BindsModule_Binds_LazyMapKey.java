/*
 * Holds the class name string that LazyClassKey uses for the BindsModule map entry.
 */
package com.zalvazo.app.ui.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static SettingsViewModel keepFieldType;
        public static String lazyClassKeyName = "com.zalvazo.app.ui.settings.SettingsViewModel";
    }
