/*
 * Stores and reads labels through the DAO, converting between entities and domain Label objects.
 * Each suspend call runs its DAO work on the injected io dispatcher, while observeAll maps the
 * DAO's flow. Create and rename trim the name and return a result value for rejected input instead
 * of throwing. They check conditions in a fixed order, so only the first failing check is
 * reported.
 */
package com.zalvazo.app.data.repo

import com.zalvazo.app.data.local.dao.LabelDao
import com.zalvazo.app.domain.model.CreateLabelResult
import com.zalvazo.app.domain.model.Label
import com.zalvazo.app.domain.model.RenameLabelResult
import com.zalvazo.app.domain.repo.LabelRepository
import com.zalvazo.app.domain.time.Clock
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

@Singleton
class LabelRepositoryImpl @Inject constructor(
    private val labelDao: LabelDao,
    private val clock: Clock,
    private val io: CoroutineDispatcher,
) : LabelRepository {

    override fun observeAll(): Flow<List<Label>> =
        labelDao.observeAll().map { list -> list.map { it.toDomain() } }

    override suspend fun getById(id: String): Label? =
        withContext(io) { labelDao.getById(id)?.toDomain() }

    override suspend fun create(name: String): CreateLabelResult = withContext(io) {
        val trimmed = name.trim()
        // A name that is blank after trimming or longer than MAX_NAME_LENGTH both yield EmptyName.
        if (trimmed.isEmpty() || trimmed.length > LabelRepository.MAX_NAME_LENGTH) return@withContext CreateLabelResult.EmptyName
        // The limit is checked before the duplicate, so with MAX_LABELS labels stored, a repeated
        // name reports LimitReached.
        if (labelDao.count() >= LabelRepository.MAX_LABELS) return@withContext CreateLabelResult.LimitReached
        if (labelDao.findByNameLower(trimmed) != null) return@withContext CreateLabelResult.DuplicateName

        // The id is a random UUID and createdAt comes from the injected clock.
        val label = Label(
            id = UUID.randomUUID().toString(),
            name = trimmed,
            createdAt = clock.now(),
        )
        labelDao.insert(label.toEntity())
        CreateLabelResult.Created(label)
    }

    override suspend fun rename(id: String, name: String): RenameLabelResult = withContext(io) {
        val trimmed = name.trim()
        // Validation runs before the lookup, so a bad name for a missing id gives EmptyName rather
        // than NotFound.
        if (trimmed.isEmpty() || trimmed.length > LabelRepository.MAX_NAME_LENGTH) return@withContext RenameLabelResult.EmptyName
        val existing = labelDao.getById(id) ?: return@withContext RenameLabelResult.NotFound
        val dup = labelDao.findByNameLower(trimmed)
        // A match carrying the label's own id is allowed, so renaming a label to its current name
        // still succeeds.
        if (dup != null && dup.id != existing.id) {
            return@withContext RenameLabelResult.DuplicateName
        }
        labelDao.updateName(id, trimmed)
        RenameLabelResult.Renamed
    }

    override suspend fun delete(id: String) {
        withContext(io) { labelDao.delete(id) }
    }

    override suspend fun count(): Int =
        withContext(io) { labelDao.count() }
}
