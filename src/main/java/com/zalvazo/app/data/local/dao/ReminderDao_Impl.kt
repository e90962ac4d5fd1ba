package com.zalvazo.app.data.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zalvazo.app.data.local.Converters
import com.zalvazo.app.data.local.entity.ReminderEntity

import java.time.Instant

import javax.annotation.processing.Generated

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ReminderDao_Impl(
  __db: RoomDatabase,
) : ReminderDao {
  private val db: RoomDatabase

  private val converters: Converters

  private val upsertAdapterOfReminderEntity: EntityUpsertAdapter<ReminderEntity>

  init {
    this.db = __db
    this.converters = Converters()
    this.upsertAdapterOfReminderEntity = EntityUpsertAdapter<ReminderEntity>(object :
        EntityInsertAdapter<ReminderEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `reminders` (`noteId`,`triggerAt`,`fired`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindText(1, entity.noteId)
        val _tmp: Long? = converters.instantToLong(entity.triggerAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        statement.bindLong(3, if (entity.fired) 1L else 0L)
      }
    }, object : EntityDeleteOrUpdateAdapter<ReminderEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `reminders` SET `noteId` = ?,`triggerAt` = ?,`fired` = ? WHERE `noteId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ReminderEntity) {
        statement.bindText(1, entity.noteId)
        val _tmp: Long? = converters.instantToLong(entity.triggerAt)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp)
        }
        statement.bindLong(3, if (entity.fired) 1L else 0L)
        statement.bindText(4, entity.noteId)
      }
    })
  }

  public override suspend fun upsert(entity: ReminderEntity): Unit = performSuspending(db, false,
      true) { _connection ->
    upsertAdapterOfReminderEntity.upsert(_connection, entity)
  }

  public override suspend fun getForNote(noteId: String): ReminderEntity? {
    val _sql: String = "SELECT * FROM reminders WHERE noteId = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, noteId)
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfTriggerAt: Int = getColumnIndexOrThrow(_stmt, "triggerAt")
        val _columnIndexOfFired: Int = getColumnIndexOrThrow(_stmt, "fired")
        val _result: ReminderEntity?
        if (_stmt.step()) {
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpTriggerAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfTriggerAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTriggerAt)
          }
          val _tmp_1: Instant? = converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpTriggerAt = _tmp_1
          }
          val _tmpFired: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfFired).toInt()
          _tmpFired = _tmp_2 != 0
          _result = ReminderEntity(_tmpNoteId, _tmpTriggerAt, _tmpFired)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeAllActive(): Flow<List<ReminderEntity>> {
    val _sql: String = """
        |
        |        SELECT reminders.* FROM reminders
        |        INNER JOIN notes ON notes.id = reminders.noteId
        |        WHERE notes.deletedAt IS NULL
        |        
        """.trimMargin()
    return createFlow(db, false, arrayOf("reminders", "notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfTriggerAt: Int = getColumnIndexOrThrow(_stmt, "triggerAt")
        val _columnIndexOfFired: Int = getColumnIndexOrThrow(_stmt, "fired")
        val _result: MutableList<ReminderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReminderEntity
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpTriggerAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfTriggerAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTriggerAt)
          }
          val _tmp_1: Instant? = converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpTriggerAt = _tmp_1
          }
          val _tmpFired: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfFired).toInt()
          _tmpFired = _tmp_2 != 0
          _item = ReminderEntity(_tmpNoteId, _tmpTriggerAt, _tmpFired)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllForReschedule(): List<ReminderEntity> {
    val _sql: String = """
        |
        |        SELECT reminders.* FROM reminders
        |        INNER JOIN notes ON notes.id = reminders.noteId
        |        WHERE notes.deletedAt IS NULL
        |        
        """.trimMargin()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfNoteId: Int = getColumnIndexOrThrow(_stmt, "noteId")
        val _columnIndexOfTriggerAt: Int = getColumnIndexOrThrow(_stmt, "triggerAt")
        val _columnIndexOfFired: Int = getColumnIndexOrThrow(_stmt, "fired")
        val _result: MutableList<ReminderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ReminderEntity
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpTriggerAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfTriggerAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTriggerAt)
          }
          val _tmp_1: Instant? = converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpTriggerAt = _tmp_1
          }
          val _tmpFired: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfFired).toInt()
          _tmpFired = _tmp_2 != 0
          _item = ReminderEntity(_tmpNoteId, _tmpTriggerAt, _tmpFired)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteForNote(noteId: String): Unit {
    val _sql: String = "DELETE FROM reminders WHERE noteId = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, noteId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markFired(noteId: String): Unit {
    val _sql: String = "UPDATE reminders SET fired = 1 WHERE noteId = ?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, noteId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
