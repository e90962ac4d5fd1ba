/*
 * Holds the class name string that LazyClassKey uses for the BindsModule map entry.
 */
package com.zalvazo.app.ui.search;

public final class SearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static SearchViewModel keepFieldType;
        public static String lazyClassKeyName = "com.zalvazo.app.ui.search.SearchViewModel";
    }
