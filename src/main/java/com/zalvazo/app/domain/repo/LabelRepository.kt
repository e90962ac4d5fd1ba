/*
 * Defines label storage: a live list of all labels, lookup and count, and create and rename calls
 * that report their outcome as result types, plus delete.
 */
package com.zalvazo.app.domain.repo

import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.RenameLabelResult
import kotlinx.coroutines.flow.Flow

interface LabelRepository {
    fun observeAll(): Flow<List<Label>>
    suspend fun getById(id: String): Label?
    suspend fun count(): Int
    suspend fun create(name: String): CreateLabelResult
    suspend fun rename(id: String, name: String): RenameLabelResult
    suspend fun delete(id: String)

    companion object {
        // These constants set the upper bounds for a label name's length and for the number of
        // labels.
        const val MAX_NAME_LENGTH = 50
        const val MAX_LABELS = 50
    }
}
