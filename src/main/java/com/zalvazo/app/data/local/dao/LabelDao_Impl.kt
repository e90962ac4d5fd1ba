package com.zalvazo.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalvazo.app.data.local.Converters
import com.zalvazo.app.data.local.entity.LabelEntity
import com.zalvazo.app.data.local.entity.NoteLabelCrossRef
import java.time.Instant
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LabelDao_Impl(
  __db: RoomDatabase,
) : LabelDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfLabelEntity: EntityInsertAdapter<LabelEntity>

  private val __insertAdapterOfNoteLabelCrossRef: EntityInsertAdapter<NoteLabelCrossRef>
  init {
    this.__db = __db
    this.__insertAdapterOfLabelEntity = object : EntityInsertAdapter<LabelEntity>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `labels` (`id`,`name`,`createdAt`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LabelEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpCreatedAt: Instant = entity.createdAt
        val _tmp: Long? = __converters.instantToLong(_tmpCreatedAt)
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp)
        }
      }
    }
    this.__insertAdapterOfNoteLabelCrossRef = object : EntityInsertAdapter<NoteLabelCrossRef>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `note_labels` (`noteId`,`labelId`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NoteLabelCrossRef) {
        statement.bindText(1, entity.noteId)
        statement.bindText(2, entity.labelId)
      }
    }
  }

  public override suspend fun insert(entity: LabelEntity): Unit = performSuspending(__db, false, true, { _connection ->
    __insertAdapterOfLabelEntity.insert(_connection, entity)
  })

  public override suspend fun insertCrossRefs(refs: List<NoteLabelCrossRef>): Unit = performSuspending(__db, false, true, { _connection ->
    __insertAdapterOfNoteLabelCrossRef.insert(_connection, refs)
  })

  public override fun observeAll(): Flow<List<LabelEntity>> {
    val _sql: String = "SELECT * FROM labels ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("labels"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<LabelEntity> = mutableListOf<LabelEntity>()
        while (_stmt.step()) {
          val _item: LabelEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreatedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_1
          }
          _item = LabelEntity(_tmpId,_tmpName,_tmpCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun getById(id: String): LabelEntity? {
    val _sql: String = "SELECT * FROM labels WHERE id = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: LabelEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreatedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_1
          }
          _result = LabelEntity(_tmpId,_tmpName,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM labels"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * LOWER() folds ASCII letters only, as SQLite's built-in function does.
   */
  public override suspend fun findByNameLower(name: String): LabelEntity? {
    val _sql: String = "SELECT * FROM labels WHERE LOWER(name) = LOWER(?) LIMIT 1"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, name)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: LabelEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCreatedAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_1
          }
          _result = LabelEntity(_tmpId,_tmpName,_tmpCreatedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  public override suspend fun updateName(id: String, name: String): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "UPDATE labels SET name = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "DELETE FROM labels WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  public override suspend fun deleteLabelsForNote(noteId: String): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "DELETE FROM note_labels WHERE noteId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, noteId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
