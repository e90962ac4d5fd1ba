/*
 * Holds the class name string that LazyClassKey uses for the BindsModule map entry.
 */
package com.zalvazo.app.ui.trash;

public final class TrashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static TrashViewModel keepFieldType;
        public static String lazyClassKeyName = "com.zalvazo.app.ui.trash.TrashViewModel";
    }
