/*
 * Holds the class name string that LazyClassKey uses for the KeyModule map entry, with a field
 * typed to RemindersViewModel.
 */
package com.zalvazo.app.ui.reminders;

public final class RemindersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static RemindersViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zalvazo.app.ui.reminders.RemindersViewModel";
}
