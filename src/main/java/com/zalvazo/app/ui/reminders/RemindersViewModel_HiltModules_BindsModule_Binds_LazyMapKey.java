/*
 * Holds the class name string that LazyClassKey uses for the BindsModule map entry.
 */
package com.zalvazo.app.ui.reminders;

public final class RemindersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
      static RemindersViewModel keepFieldType;
        public static String lazyClassKeyName = "com.zalvazo.app.ui.reminders.RemindersViewModel";
    }
