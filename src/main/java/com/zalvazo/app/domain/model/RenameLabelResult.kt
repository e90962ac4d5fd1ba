/*
 * Each outcome is a singleton, so a when over them can be exhaustive.
 */
package com.zalvazo.app.domain.model

/** Outcome of renaming a label. */
sealed interface RenameLabelResult {
    data object Renamed : RenameLabelResult
    data object EmptyName : RenameLabelResult
    data object DuplicateName : RenameLabelResult
    data object NotFound : RenameLabelResult
}
