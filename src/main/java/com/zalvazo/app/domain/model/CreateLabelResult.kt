/*
 * Outcome of creating a label: the created label, or one of three rejection reasons.
 */
package com.zalvazo.app.domain.model

sealed interface CreateLabelResult {
    data class Created(val label: Label) : CreateLabelResult

    data object EmptyName : CreateLabelResult

    data object DuplicateName : CreateLabelResult

    data object LimitReached : CreateLabelResult
}
