/*
 * Implements ChecklistDao over Room's connection API. insertAll writes the whole list with one
 * adapter call inside a write transaction, and deleteForNote removes every item of a note with one
 * statement. replaceAll wraps the interface's own default body, so its delete and insert commit or
 * roll back together.
 */
package com.zalvazo.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zalvazo.app.data.local.entity.ChecklistItemEntity
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ChecklistDao_Impl(
  __db: RoomDatabase,
) : ChecklistDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfChecklistItemEntity: EntityInsertAdapter<ChecklistItemEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfChecklistItemEntity = object : EntityInsertAdapter<ChecklistItemEntity>() {
      // OR ABORT: a duplicate id makes the statement throw, and insertAll's transaction then keeps
      // none of the list.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `checklist_items` (`id`,`noteId`,`text`,`checked`,`position`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ChecklistItemEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.noteId)
        statement.bindText(3, entity.text)
        // Booleans are stored as 1 or 0; checked = true binds 1.
        val _tmp: Int = if (entity.checked) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindLong(5, entity.position.toLong())
      }
    }
  }

  /**
   * An empty list inserts nothing.
   */
  public override suspend fun insertAll(items: List<ChecklistItemEntity>): Unit = performSuspending(__db, false, true, { _connection ->
    __insertAdapterOfChecklistItemEntity.insert(_connection, items)
  })

  /**
   * The interface's default body runs inside one write transaction.
   */
  public override suspend fun replaceAll(noteId: String, items: List<ChecklistItemEntity>): Unit = performInTransactionSuspending(__db, {
    // If insertAll throws, for example on a duplicate id within items, the delete is rolled back
    // too and the note keeps its old items.
    super@ChecklistDao_Impl.replaceAll(noteId, items)
  })

  public override suspend fun deleteForNote(noteId: String): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "DELETE FROM checklist_items WHERE noteId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // A note with no items deletes zero rows without error.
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
