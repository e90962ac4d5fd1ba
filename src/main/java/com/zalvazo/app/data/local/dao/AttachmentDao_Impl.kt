/*
 * Implements AttachmentDao on Room's SQLite connection API. Each method runs its SQL through
 * performSuspending, which supplies a connection; the flags mark getForNote as a read-only read,
 * and insert and delete as writes inside a transaction. Writes go through an insert adapter whose
 * statement binds eight parameters in column order, converting kind and createdAt with a private
 * Converters instance. getForNote reverses those conversions and maps columns by name.
 */
package com.zalvazo.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalvazo.app.data.local.Converters
import com.zalvazo.app.data.local.entity.AttachmentEntity
import com.zalvazo.app.domain.model.AttachmentKind
import java.time.Instant
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AttachmentDao_Impl(
  __db: RoomDatabase,
) : AttachmentDao {
  private val __db: RoomDatabase

  /**
   * The converter functions keep no state, so this private instance gives the same results as any
   * other Converters.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfAttachmentEntity: EntityInsertAdapter<AttachmentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfAttachmentEntity = object : EntityInsertAdapter<AttachmentEntity>() {
      // OR REPLACE: when a row with the same id already exists, it is removed and the new row is
      // inserted in its place.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `attachments` (`id`,`noteId`,`kind`,`relativePath`,`mimeType`,`durationMs`,`sortOrder`,`createdAt`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: AttachmentEntity) {
        // Parameter indexes are 1-based and follow the column list in createQuery, from 1 for id
        // to 8 for createdAt.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.noteId)
        statement.bindText(3, __converters.kindToString(entity.kind))
        statement.bindText(4, entity.relativePath)
        statement.bindText(5, entity.mimeType)
        // A null duration is bound as SQL NULL; durationMs = 4500 binds the integer 4500.
        val _tmpDurationMs: Long? = entity.durationMs
        if (_tmpDurationMs == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpDurationMs)
        }
        // sortOrder is an Int widened to Long for binding; getForNote narrows it back with
        // toInt().
        statement.bindLong(7, entity.sortOrder.toLong())
        val _tmpCreatedAt: Instant = entity.createdAt
        // instantToLong returns null only for a null Instant, and createdAt is non-null here, so
        // the bindNull branch is not taken; Instant.ofEpochMilli(1000) binds 1000.
        val _tmp: Long? = __converters.instantToLong(_tmpCreatedAt)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp)
        }
      }
    }
  }

  public override suspend fun insert(entity: AttachmentEntity): Unit = performSuspending(__db, false, true, { _connection ->
    __insertAdapterOfAttachmentEntity.insert(_connection, entity)
  })

  public override suspend fun getForNote(noteId: String): List<AttachmentEntity> {
    val _sql: String = "SELECT * FROM attachments WHERE noteId = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, noteId)
        // Column indexes are looked up by name once, before stepping, so SELECT * works in any
        // column order; a missing column throws here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        val _columnIndexOfRelativePath: Int = getColumnIndexOrThrow(_stmt, "relativePath")
        val _columnIndexOfMimeType: Int = getColumnIndexOrThrow(_stmt, "mimeType")
        val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        // A noteId with no rows yields an empty list, not null.
        val _result: MutableList<AttachmentEntity> = mutableListOf<AttachmentEntity>()
        // step() returns false after the last row; the query has no ORDER BY, so rows are not
        // sorted by sortOrder here.
        while (_stmt.step()) {
          val _item: AttachmentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpKind: AttachmentKind
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfKind)
          _tmpKind = __converters.stringToKind(_tmp)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          val _tmpDurationMs: Long?
          if (_stmt.isNull(_columnIndexOfDurationMs)) {
            _tmpDurationMs = null
          } else {
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          }
          val _tmpSortOrder: Int
          // toInt keeps only the low 32 bits of the stored 64-bit value.
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Instant
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_2: Instant? = __converters.longToInstant(_tmp_1)
          // createdAt is NOT NULL in the schema; if NULL is read anyway, error() throws
          // IllegalStateException and the whole read fails instead of returning a partial list.
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_2
          }
          _item = AttachmentEntity(_tmpId,_tmpNoteId,_tmpKind,_tmpRelativePath,_tmpMimeType,_tmpDurationMs,_tmpSortOrder,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when a converter or error() throws mid-loop, so the prepared statement is
        // always closed.
        _stmt.close()
      }
    })
  }

  /**
   * Deleting an id that has no row changes nothing and raises no error.
   */
  public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "DELETE FROM attachments WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  public companion object {
    // Empty because Converters carries no @ProvidedTypeConverter annotation and is constructed
    // directly in this class.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
