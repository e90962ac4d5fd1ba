/*
 * Holds the class name string that LazyClassKey uses for the KeyModule map entry.
 */
package com.zalvazo.app.ui.trash;

public final class TrashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static TrashViewModel keepFieldType;
    public static String lazyClassKeyName = "com.zalvazo.app.ui.trash.TrashViewModel";
}
