/*
 * Implements the NoteDao contract on top of a RoomDatabase. A single upsert path writes whole note
 * rows, and several UPDATE and DELETE statements change chosen columns. The SELECT queries return
 * notes in one of three shapes: bare NoteEntity rows, lists of ids, or NoteWithDetails bundles.
 * Each bundle query scans its result twice: the first pass gathers note ids into four ArrayMaps,
 * the private __fetchRelationship functions fill those maps with batched IN queries, and the
 * second pass builds each bundle from its row plus the filled maps. The observe methods wrap that
 * scan in a Flow through createFlow, while the suspend methods run once through performSuspending,
 * and every enum and Instant conversion goes through the one Converters instance the class holds.
 */
package com.zalvazo.app.data.local.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalvazo.app.data.local.Converters
import com.zalvazo.app.data.local.entity.AttachmentEntity
import com.zalvazo.app.data.local.entity.ChecklistItemEntity
import com.zalvazo.app.data.local.entity.LabelEntity
import com.zalvazo.app.data.local.entity.NoteEntity
import com.zalvazo.app.data.local.entity.ReminderEntity
import com.zalvazo.app.data.local.relation.NoteWithDetails
import com.zalvazo.app.domain.model.AttachmentKind
import com.zalvazo.app.domain.model.NoteColor
import java.time.Instant
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The implementation is bound to one RoomDatabase for its whole lifetime. The query methods close
 * each prepared statement in a finally block, so an exception thrown while reading a row still
 * releases the statement before it propagates; the NULL-timestamp errors below are one such
 * exception.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class NoteDao_Impl(
  __db: RoomDatabase,
) : NoteDao {
  /**
   * Database that every statement runs against. performSuspending and createFlow receive it to get
   * a connection and, when asked, to wrap the block in a transaction; the upsert adapter and all
   * queries share it, so they all work on the same tables.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance is shared by the adapters, the queries and the writes. Binding goes
   * through noteColorToString and instantToLong, and reading goes through stringToNoteColor,
   * stringToKind and longToInstant. Any change to how a color or an instant is stored must
   * therefore keep the writing and reading functions in step.
   */
  private val __converters: Converters = Converters()

  /**
   * Drives upsert. The adapter first runs the INSERT built below. If that INSERT fails on a unique
   * constraint, the adapter runs the UPDATE for the same entity instead, so callers need not know
   * whether the note already exists.
   */
  private val __upsertAdapterOfNoteEntity: EntityUpsertAdapter<NoteEntity>
  /**
   * Builds the upsert adapter once per DAO instance. The insert and update halves bind the same
   * ten note fields in the same positions. A field added to the entity has to be added to both
   * statements and both bind methods, or inserts and overwrites would store different columns.
   */
  init {
    this.__db = __db
    this.__upsertAdapterOfNoteEntity = EntityUpsertAdapter<NoteEntity>(object : EntityInsertAdapter<NoteEntity>() {
      // The column list and the placeholders are positional: placeholder k receives whatever bind
      // puts at index k. The order here, id through editedAt, fixes the index that each bind call
      // below must use.
      protected override fun createQuery(): String = "INSERT INTO `notes` (`id`,`title`,`body`,`color`,`pinned`,`archived`,`deletedAt`,`hideChecked`,`createdAt`,`editedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Fills the ten insert parameters from one entity. Strings are bound directly, booleans as 1
      // or 0, color as converter text and timestamps as converter Longs, with NULL bound wherever
      // the converter gives null.
      protected override fun bind(statement: SQLiteStatement, entity: NoteEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.body)
        // Color is stored as whatever string noteColorToString returns; each query turns the
        // stored text back through stringToNoteColor.
        statement.bindText(4, __converters.noteColorToString(entity.color))
        // Booleans are stored as integers, with true written as 1 and false as 0. The list queries
        // filter on archived = 0 and archived = 1, so this encoding must stay exactly 0 and 1, not
        // merely zero versus nonzero.
        val _tmp: Int = if (entity.pinned) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.archived) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        // deletedAt carries the trash state. A null instant yields SQL NULL and marks a live note,
        // while any converted value marks a trashed one. The list queries tell trash from live
        // notes by whether this column is NULL.
        val _tmpDeletedAt: Instant? = entity.deletedAt
        val _tmp_2: Long? = __converters.instantToLong(_tmpDeletedAt)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_2)
        }
        // hideChecked follows the same 1/0 rule. It is stored and read back, but no query in this
        // class filters on it.
        val _tmp_3: Int = if (entity.hideChecked) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        // createdAt is non-null on the entity, but instantToLong is typed Long?, so a null result
        // still has a branch that binds NULL. Reading such a row later fails, because the read
        // side raises an error when it finds a NULL createdAt.
        val _tmpCreatedAt: Instant = entity.createdAt
        val _tmp_4: Long? = __converters.instantToLong(_tmpCreatedAt)
        if (_tmp_4 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_4)
        }
        // editedAt is the sort key of each ...ByEdited query, so the value written here decides
        // where an upserted note appears in those lists.
        val _tmpEditedAt: Instant = entity.editedAt
        val _tmp_5: Long? = __converters.instantToLong(_tmpEditedAt)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_5)
        }
      }
    }
    , object : EntityDeleteOrUpdateAdapter<NoteEntity>() {
      // Update half of the upsert. SET lists the same ten columns, including id assigned its own
      // value, and the eleventh placeholder supplies the id for WHERE. Only rows whose id equals
      // the entity's id are overwritten.
      protected override fun createQuery(): String = "UPDATE `notes` SET `id` = ?,`title` = ?,`body` = ?,`color` = ?,`pinned` = ?,`archived` = ?,`deletedAt` = ?,`hideChecked` = ?,`createdAt` = ?,`editedAt` = ? WHERE `id` = ?"

      // Positions 1 to 10 are bound exactly as in the insert, so the SET values line up with the
      // column list; only position 11 is extra.
      protected override fun bind(statement: SQLiteStatement, entity: NoteEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.body)
        statement.bindText(4, __converters.noteColorToString(entity.color))
        val _tmp: Int = if (entity.pinned) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.archived) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        val _tmpDeletedAt: Instant? = entity.deletedAt
        val _tmp_2: Long? = __converters.instantToLong(_tmpDeletedAt)
        if (_tmp_2 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_2)
        }
        val _tmp_3: Int = if (entity.hideChecked) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        val _tmpCreatedAt: Instant = entity.createdAt
        val _tmp_4: Long? = __converters.instantToLong(_tmpCreatedAt)
        if (_tmp_4 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_4)
        }
        val _tmpEditedAt: Instant = entity.editedAt
        val _tmp_5: Long? = __converters.instantToLong(_tmpEditedAt)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_5)
        }
        // Binds the WHERE key. Positions 1 and 11 are both bound from the same field, so the SET
        // of id never moves a row to a different key.
        statement.bindText(11, entity.id)
      }
    }
    )
  }

  /**
   * Runs the adapter on a writable connection inside a transaction (the false and true flags), so
   * the insert attempt and any fallback update commit together. This method writes only the notes
   * table; checklist items, attachments, reminders and labels are left as they are.
   */
  public override suspend fun upsert(entity: NoteEntity): Unit = performSuspending(__db, false, true, { _connection ->
    __upsertAdapterOfNoteEntity.upsert(_connection, entity)
  })

  /**
   * Emits the live note list: rows that are neither trashed nor archived, with the most recent
   * edit first. Each emission is a fresh list of NoteWithDetails built by the two-pass scan below.
   */
  public override fun observeActiveByEdited(): Flow<List<NoteWithDetails>> {
    // Live-list filter: a note shows here only while deletedAt is NULL and archived is 0.
    // Archiving or trashing the note removes it from the next emission.
    val _sql: String = "\n        SELECT * FROM notes\n        WHERE deletedAt IS NULL AND archived = 0\n        ORDER BY editedAt DESC\n        "
    // The array names every table the result depends on: notes for the rows, note_labels and
    // labels for the label lists, and the three child tables. A write to any of them makes the
    // Flow run the block again. The true flag runs the scan and its relation fetches in one
    // transaction, so they agree with each other.
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try covers reading and building. The finally closes the statement whether the block
      // returns a list or throws on a bad timestamp.
      try {
        // Column positions are resolved by name once per run. If a column is missing, this throws
        // before any row is read, rather than producing a wrong value later.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        // One map per relation, each keyed by note id. After the first pass, every id in the
        // result has an entry in each map: an empty list for checklist items, attachments and
        // labels, and null for the reminder.
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // The first pass reads only ids. The containsKey checks mean that an id seen twice keeps
        // its first list, so duplicated rows end up sharing one list object instead of each
        // getting a new one.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          // A note has a single reminder slot, so no containsKey check is needed here. Writing
          // null again for a repeated id changes nothing.
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        // Rewinds the statement to before its first row, so the second pass steps through the same
        // rows again. This lets the relation fetches in between know every id before any result
        // object is built.
        _stmt.reset()
        // Each fetch fills its map with one IN query over all the collected ids; five notes, for
        // example, cost one checklist query, not five. The order among the four fetches does not
        // matter, but all four must finish before the second pass reads the maps.
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        // Second pass: walks the rows again in ORDER BY order and turns each into a
        // NoteWithDetails, so the output keeps the query's order.
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          // The stored color text goes back through the converter. What happens to text it does
          // not recognise is decided inside Converters.
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          // Integer flag to Boolean: any nonzero value reads as true, so a stored 1 gives true and
          // 0 gives false.
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          // deletedAt is tested with isNull before getLong, because getLong reports 0 for a NULL
          // column and the two cases must stay distinct. In this query the WHERE clause makes the
          // column NULL for every row.
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          // createdAt must be present. A NULL column or a null converter result calls error, which
          // throws IllegalStateException and ends this run of the block without a result.
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          // editedAt follows the same rule as createdAt: a NULL value fails the run instead of
          // producing a note without an edit time.
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          // The arguments are passed in the same order as the insert's column list, id first and
          // editedAt last.
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          // getValue throws when a key is missing. Every id read in this pass, though, was stored
          // during the first pass over the same statement in the same transaction, so the lookup
          // finds its list.
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          // Plain indexing returns the stored value. That value stays null for a note with no
          // reminder row, and the null becomes the bundle's reminder.
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          // The bundle receives the map's own list objects; nothing in this method copies them.
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        // With no matching rows, both passes are empty and each fetch returns at once on its empty
        // map, so the Flow emits an empty list.
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Same live filter as observeActiveByEdited, but ordered by createdAt, newest first. Example:
   * note A was created at 10 and edited at 50, and note B was created at 20 and edited at 30. The
   * edited order is A, B, while this one is B, A, and editing A again does not move it here.
   */
  public override fun observeActiveByCreated(): Flow<List<NoteWithDetails>> {
    // Only the ORDER BY differs from the edited variant. Ties in createdAt come back in whatever
    // order SQLite produces, since no second sort key is given.
    val _sql: String = "\n        SELECT * FROM notes\n        WHERE deletedAt IS NULL AND archived = 0\n        ORDER BY createdAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        // The maps are created for each run of the block, so each emission starts from empty
        // relation data and nothing carries over from an earlier run.
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // Ids are collected before any entity is built, because the relation fetches need the full
        // id set up front to batch their IN queries.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        // Without this reset, the second loop would find the statement already past its last row
        // and would return an empty list.
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        // The rows are read a second time here. Both passes happen inside the same transaction, so
        // they see the same rows.
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          // The entity is complete before its relations are attached. A throw on any timestamp
          // above skips this row and aborts the whole list.
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Archive list: notes with archived = 1 that are not in the trash, most recent edit first. A
   * note that is both archived and trashed is left out here and shows only in observeDeleted.
   */
  public override fun observeArchivedByEdited(): Flow<List<NoteWithDetails>> {
    // archived = 1 matches only the exact value 1, which is what the bind side writes for true.
    val _sql: String = "\n        SELECT * FROM notes\n        WHERE deletedAt IS NULL AND archived = 1\n        ORDER BY editedAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // Key collection works the same way as in the live lists; this view differs only in which
        // rows the WHERE clause admits.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        // reset only rewinds the prepared statement, so the query is not compiled a second time
        // for the second pass.
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          // Every row here passed archived = 1, so this flag reads as true for all of them.
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          // The entity is built from raw column values, so here its archived field is true and its
          // deletedAt is null, exactly as stored.
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Archive list ordered by creation time, newest first. Its membership is the same as in
   * observeArchivedByEdited, so only the position of a note can differ between the two.
   */
  public override fun observeArchivedByCreated(): Flow<List<NoteWithDetails>> {
    val _sql: String = "\n        SELECT * FROM notes\n        WHERE deletedAt IS NULL AND archived = 1\n        ORDER BY createdAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // When the archive is empty, this loop never runs and the four maps stay empty. Each
        // relation fetch then returns at its isEmpty check, so no child queries are issued.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        // Checklist items are fetched into lists that already exist. A note with no items keeps
        // the empty list placed by the first pass, so its bundle gets an empty list rather than
        // null.
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        // The result list keeps the query order, because the second pass appends rows one by one
        // as they are stepped.
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Trash view: every note that has a deletedAt value, archived or not, with the most recently
   * trashed first. restore only clears deletedAt, so an archived note restored from here goes back
   * to the archive list, not the live list.
   */
  public override fun observeDeleted(): Flow<List<NoteWithDetails>> {
    // No archived filter is applied, which is why archived notes appear in the trash alongside
    // live ones.
    val _sql: String = "\n        SELECT * FROM notes\n        WHERE deletedAt IS NOT NULL\n        ORDER BY deletedAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // Trashed notes still get their checklist items, attachments, reminder and labels loaded,
        // as long as those rows remain in their tables.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          // The WHERE clause rules out a NULL deletedAt here, so the non-null branch below is
          // taken for every row and the entity carries the converted deletion instant.
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        // These rows are exactly the ones idsInTrash reports, since both queries use the same
        // deletedAt IS NOT NULL filter.
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Live notes that carry one label, most recent edit first. The INNER JOIN keeps only notes with
   * a note_labels row for labelId, and the WHERE clause still excludes trashed and archived notes.
   */
  public override fun observeByLabelEdited(labelId: String): Flow<List<NoteWithDetails>> {
    // SELECT notes.* returns only the notes columns, so the column lookups by name below find the
    // same names as in the unjoined queries.
    val _sql: String = "\n        SELECT notes.* FROM notes\n        INNER JOIN note_labels ON note_labels.noteId = notes.id\n        WHERE notes.deletedAt IS NULL AND notes.archived = 0\n          AND note_labels.labelId = ?\n        ORDER BY notes.editedAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Binds labelId to the single placeholder before any step. The binding survives the reset
        // between the passes, so the second pass runs with the same label.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, labelId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        while (_stmt.step()) {
          // If note_labels held the same note and label pair twice, the note would appear twice in
          // the result. The containsKey check gives both occurrences one shared set of lists.
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        // The labels fetched for each note are all of that note's labels, not only labelId,
        // because the fetch filters by noteId alone. A note tagged X and Y and listed under X
        // still carries both.
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Same label filter as observeByLabelEdited, ordered by the note's createdAt, newest first. An
   * unknown labelId matches no junction rows and yields an empty list, not an error.
   */
  public override fun observeByLabelCreated(labelId: String): Flow<List<NoteWithDetails>> {
    // The label condition sits in WHERE rather than in the ON clause of the join; for an INNER
    // JOIN both placements give the same rows.
    val _sql: String = "\n        SELECT notes.* FROM notes\n        INNER JOIN note_labels ON note_labels.noteId = notes.id\n        WHERE notes.deletedAt IS NULL AND notes.archived = 0\n          AND note_labels.labelId = ?\n        ORDER BY notes.createdAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // _argIndex starts at 1 because SQLite numbers its parameters from 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, labelId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // The first-pass keys come from the id column selected through notes.*; the junction's own
        // noteId column is not part of this result.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        // Label lists come from a second join over note_labels and labels inside
        // __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity. That join is separate
        // from the one that selected these notes.
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Notes that have a reminder row and are not trashed, with the soonest triggerAt first. Archived
   * notes are included because there is no archived filter, and reminders are listed whether fired
   * or not.
   */
  public override fun observeReminders(): Flow<List<NoteWithDetails>> {
    // The INNER JOIN on reminders drops notes without a reminder. A note with two reminder rows
    // would appear twice, once for each triggerAt.
    val _sql: String = "\n        SELECT notes.* FROM notes\n        INNER JOIN reminders ON reminders.noteId = notes.id\n        WHERE notes.deletedAt IS NULL\n        ORDER BY reminders.triggerAt ASC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // Ids repeated by that join share one entry per map, so both rows of such a note end up
        // with the same lists and the same reminder.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        // The reminder attached to each bundle comes from this separate fetch, not from the joined
        // row that set the sort order. When a note has several reminder rows, the fetch keeps
        // whichever one it steps over last.
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          // The join admits only notes that have a reminder row, and the fetch runs in the same
          // transaction, so this lookup finds the reminder the fetch stored.
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * All notes outside the trash, archived or not, most recent edit first. The SQL applies no text
   * filter, so every such note is returned with its full details.
   */
  public override fun observeSearchableByEdited(): Flow<List<NoteWithDetails>> {
    // Only deletedAt is tested. Leaving archived out of the WHERE clause is what makes archived
    // notes part of this list.
    val _sql: String = "\n        SELECT * FROM notes\n        WHERE deletedAt IS NULL\n        ORDER BY editedAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          // Archived rows come through here too, so this flag can read as either true or false in
          // this list.
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        // The whole non-trashed set is emitted again on each change to any watched table.
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Same set of notes as observeSearchableByEdited, ordered by createdAt, newest first.
   */
  public override fun observeSearchableByCreated(): Flow<List<NoteWithDetails>> {
    // Differs from the edited variant only in its ORDER BY, so the two always emit the same notes.
    val _sql: String = "\n        SELECT * FROM notes\n        WHERE deletedAt IS NULL\n        ORDER BY createdAt DESC\n        "
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // The first pass here reads every non-trashed id, so the relation fetches batch over all
        // of them. Past 999 ids, they split the keys into smaller groups.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        val _result: MutableList<NoteWithDetails> = mutableListOf<NoteWithDetails>()
        while (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result.add(NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection))
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Watches one note by id, with its details. It emits null when no row has that id, for example
   * after hardDelete. Trashed and archived notes are still returned, since the query looks at
   * neither deletedAt nor archived.
   */
  public override fun observeById(id: String): Flow<NoteWithDetails?> {
    val _sql: String = "SELECT * FROM notes WHERE id = ?"
    return createFlow(__db, true, arrayOf("checklist_items", "attachments", "reminders", "note_labels", "labels", "notes"), { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds the id for both passes; the reset below rewinds the rows but keeps this value
        // bound.
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        // The maps get the id of each matching row. With no match they stay empty, and every
        // relation fetch returns at once.
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        // Only the first matching row is turned into a result; if none matches, the value is null.
        val _result: NoteWithDetails?
        if (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result = NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection)
        } else {
          _result = null
        }
        // The Flow emits this single value, so a deleted or unknown id shows up as null rather
        // than as a thrown error.
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * One-shot read of the same bundle that observeById emits. The true, true flags open a read-only
   * connection inside a transaction, so the note row and its relation queries are read from one
   * consistent state. Returns null when no row has the id.
   */
  public override suspend fun getById(id: String): NoteWithDetails? {
    val _sql: String = "SELECT * FROM notes WHERE id = ?"
    return performSuspending(__db, true, true, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        val _collectionChecklistItems: ArrayMap<String, MutableList<ChecklistItemEntity>> = ArrayMap<String, MutableList<ChecklistItemEntity>>()
        val _collectionAttachments: ArrayMap<String, MutableList<AttachmentEntity>> = ArrayMap<String, MutableList<AttachmentEntity>>()
        val _collectionReminder: ArrayMap<String, ReminderEntity?> = ArrayMap<String, ReminderEntity?>()
        val _collectionLabels: ArrayMap<String, MutableList<LabelEntity>> = ArrayMap<String, MutableList<LabelEntity>>()
        while (_stmt.step()) {
          val _key: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionChecklistItems.containsKey(_key)) {
            _collectionChecklistItems.put(_key, mutableListOf<ChecklistItemEntity>())
          }
          val _key_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionAttachments.containsKey(_key_1)) {
            _collectionAttachments.put(_key_1, mutableListOf<AttachmentEntity>())
          }
          _collectionReminder.put(_stmt.getText(_columnIndexOfId), null)
          val _key_2: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionLabels.containsKey(_key_2)) {
            _collectionLabels.put(_key_2, mutableListOf<LabelEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, _collectionChecklistItems)
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, _collectionAttachments)
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, _collectionReminder)
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, _collectionLabels)
        // Steps once after the fetches: a matching row becomes the result, and otherwise the
        // result is null.
        val _result: NoteWithDetails?
        if (_stmt.step()) {
          val _entity: NoteEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _entity = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
          val _tmpChecklistItemsCollection: MutableList<ChecklistItemEntity>
          val _key_3: String
          _key_3 = _stmt.getText(_columnIndexOfId)
          _tmpChecklistItemsCollection = _collectionChecklistItems.getValue(_key_3)
          val _tmpAttachmentsCollection: MutableList<AttachmentEntity>
          val _key_4: String
          _key_4 = _stmt.getText(_columnIndexOfId)
          _tmpAttachmentsCollection = _collectionAttachments.getValue(_key_4)
          val _tmpReminder: ReminderEntity?
          val _key_5: String
          _key_5 = _stmt.getText(_columnIndexOfId)
          _tmpReminder = _collectionReminder[_key_5]
          val _tmpLabelsCollection: MutableList<LabelEntity>
          val _key_6: String
          _key_6 = _stmt.getText(_columnIndexOfId)
          _tmpLabelsCollection = _collectionLabels.getValue(_key_6)
          _result = NoteWithDetails(_entity,_tmpChecklistItemsCollection,_tmpAttachmentsCollection,_tmpReminder,_tmpLabelsCollection)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Reads only the notes row for an id, without checklist items, attachments, reminder or labels.
   * No relation queries follow, so the false transaction flag suffices. Returns null when the id
   * is absent.
   */
  public override suspend fun getEntityById(id: String): NoteEntity? {
    val _sql: String = "SELECT * FROM notes WHERE id = ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfBody: Int = getColumnIndexOrThrow(_stmt, "body")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_stmt, "pinned")
        val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
        val _columnIndexOfDeletedAt: Int = getColumnIndexOrThrow(_stmt, "deletedAt")
        val _columnIndexOfHideChecked: Int = getColumnIndexOrThrow(_stmt, "hideChecked")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfEditedAt: Int = getColumnIndexOrThrow(_stmt, "editedAt")
        // A single step with no reset: this method reads the row once and builds the entity
        // directly, unlike the bundle queries, which scan twice.
        val _result: NoteEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpBody: String
          _tmpBody = _stmt.getText(_columnIndexOfBody)
          val _tmpColor: NoteColor
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfColor)
          _tmpColor = __converters.stringToNoteColor(_tmp)
          val _tmpPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPinned).toInt()
          _tmpPinned = _tmp_1 != 0
          val _tmpArchived: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
          _tmpArchived = _tmp_2 != 0
          val _tmpDeletedAt: Instant?
          val _tmp_3: Long?
          if (_stmt.isNull(_columnIndexOfDeletedAt)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfDeletedAt)
          }
          _tmpDeletedAt = __converters.longToInstant(_tmp_3)
          val _tmpHideChecked: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfHideChecked).toInt()
          _tmpHideChecked = _tmp_4 != 0
          val _tmpCreatedAt: Instant
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // Timestamps are read the same way as in the bundle queries, including the error on a
          // NULL createdAt or editedAt.
          val _tmp_6: Instant? = __converters.longToInstant(_tmp_5)
          if (_tmp_6 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_6
          }
          val _tmpEditedAt: Instant
          val _tmp_7: Long?
          if (_stmt.isNull(_columnIndexOfEditedAt)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfEditedAt)
          }
          val _tmp_8: Instant? = __converters.longToInstant(_tmp_7)
          if (_tmp_8 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpEditedAt = _tmp_8
          }
          _result = NoteEntity(_tmpId,_tmpTitle,_tmpBody,_tmpColor,_tmpPinned,_tmpArchived,_tmpDeletedAt,_tmpHideChecked,_tmpCreatedAt,_tmpEditedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Returns the ids of trashed notes whose deletedAt is at or before the cutoff. Example: a note
   * trashed at instant T is returned for cutoff T and for any later cutoff, but not for a cutoff
   * before T. Live notes never match, because their deletedAt is NULL.
   */
  public override suspend fun idsDueForPurge(cutoffMillis: Instant): List<String> {
    val _sql: String = "SELECT id FROM notes WHERE deletedAt IS NOT NULL AND deletedAt <= ?"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The cutoff goes through the same converter as stored timestamps, so <= compares values
        // of the same form. If the converter returns null, NULL is bound; deletedAt <= NULL is
        // never true, so the list comes back empty.
        val _tmpCutoffMillis: Long? = __converters.instantToLong(cutoffMillis)
        if (_tmpCutoffMillis == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmpCutoffMillis)
        }
        val _result: MutableList<String> = mutableListOf<String>()
        // Only one column is selected, so each id is read from position 0.
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Ids of every note currently in the trash. The query has no ORDER BY, so their order is not
   * guaranteed. It uses the same filter as observeDeleted but loads no details.
   */
  public override suspend fun idsInTrash(): List<String> {
    val _sql: String = "SELECT id FROM notes WHERE deletedAt IS NOT NULL"
    return performSuspending(__db, true, false, { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * Sets pinned, archived, color and editedAt of one note in a single UPDATE inside a write
   * transaction; title, body, createdAt and deletedAt are left unchanged. An id with no row
   * updates nothing and raises no error, since the result of step is not checked.
   */
  public override suspend fun updateFlags(
    id: String,
    pinned: Boolean,
    archived: Boolean,
    color: NoteColor,
    editedAt: Instant,
  ): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = """
        |
        |        UPDATE notes
        |        SET pinned = ?, archived = ?, color = ?, editedAt = ?
        |        WHERE id = ?
        |        
        """.trimMargin()
    // Once trimMargin has removed the margin markers, the SQL has five placeholders in this order:
    // pinned, archived, color, editedAt, then the id for WHERE. The binds below follow that order
    // and set _argIndex before each one.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // pinned becomes 1 or 0, the same encoding the insert adapter uses.
      val _tmp: Int = if (pinned) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      // archived is written with the 0/1 encoding the list queries test, so changing it moves the
      // note between the live and archive lists on their next emission.
      val _tmp_1: Int = if (archived) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_1.toLong())
      _argIndex = 3
      // The color text comes from the same converter the adapters use, so flag updates and full
      // upserts store colors the same way.
      _stmt.bindText(_argIndex, __converters.noteColorToString(color))
      _argIndex = 4
      // editedAt is overwritten with the caller's instant, which moves the note in each
      // ...ByEdited list. A null converter result stores NULL, which the read paths then reject
      // with an error.
      val _tmpEditedAt: Long? = __converters.instantToLong(editedAt)
      if (_tmpEditedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmpEditedAt)
      }
      _argIndex = 5
      _stmt.bindText(_argIndex, id)
      // A single step executes the UPDATE. It returns no rows, so its result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  /**
   * Moves a note to the trash by setting deletedAt, and sets editedAt to the same instant.
   * Example: softDelete(id, T) leaves deletedAt = T and editedAt = T. The note leaves the live and
   * archive lists, and it heads observeDeleted if T is the latest deletion.
   */
  public override suspend fun softDelete(id: String, deletedAt: Instant): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "UPDATE notes SET deletedAt = ?, editedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmpDeletedAt: Long? = __converters.instantToLong(deletedAt)
      if (_tmpDeletedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmpDeletedAt)
      }
      _argIndex = 2
      // Converts deletedAt a second time for the editedAt slot, so both placeholders receive the
      // same value.
      val _tmpEditedAt: Long? = __converters.instantToLong(deletedAt)
      if (_tmpEditedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmpEditedAt)
      }
      _argIndex = 3
      // Position 3 is the id for WHERE. The row's other columns, including archived, stay as they
      // were.
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  /**
   * Takes a note out of the trash by clearing deletedAt and stamping editedAt. archived is not
   * touched, so a note trashed from the archive returns to the archive list rather than the live
   * one.
   */
  public override suspend fun restore(id: String, editedAt: Instant): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "UPDATE notes SET deletedAt = NULL, editedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Only editedAt is bound, because the NULL for deletedAt is written literally in the SQL and
      // needs no converter call.
      val _tmpEditedAt: Long? = __converters.instantToLong(editedAt)
      if (_tmpEditedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmpEditedAt)
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  /**
   * Removes the notes row for the id. Observers of observeById get null on their next run, and the
   * id drops out of idsInTrash and every list query.
   */
  public override suspend fun hardDelete(id: String): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "DELETE FROM notes WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  /**
   * Overwrites deletedAt for one note without touching editedAt, unlike softDelete. Setting it on
   * a live note puts the note in the trash, and setting an older instant makes idsDueForPurge
   * include it for earlier cutoffs.
   */
  public override suspend fun debugSetDeletedAt(id: String, deletedAt: Instant): Unit = performSuspending(__db, false, true, { _connection ->
    val _sql: String = "UPDATE notes SET deletedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmpDeletedAt: Long? = __converters.instantToLong(deletedAt)
      if (_tmpDeletedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmpDeletedAt)
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  /**
   * Sets one deletedAt value on every note already in the trash; the IS NOT NULL condition leaves
   * live notes alone. Example: after the call, notes trashed at T1 and at T2 both read back with
   * the given instant, so idsDueForPurge treats them alike.
   */
  public override suspend fun debugSetAllTrashDeletedAt(deletedAt: Instant): Unit =
      performSuspending(__db, false, true, { _connection ->
    val _sql: String = "UPDATE notes SET deletedAt = ? WHERE deletedAt IS NOT NULL"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmpDeletedAt: Long? = __converters.instantToLong(deletedAt)
      if (_tmpDeletedAt == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, _tmpDeletedAt)
      }
      // There is no id parameter, so the single bound value applies to every matching row in one
      // statement.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  })

  /**
   * Fills the given map, keyed by note id, with each note's checklist items. Items are appended to
   * lists that already exist in the map. A key with no rows keeps its list unchanged, and rows for
   * keys absent from the map are skipped.
   */
  private fun __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ChecklistItemEntity>>) {
    // An empty key set would produce IN (), so the function returns before building any query.
    if (_map.isEmpty()) {
      return
    }
    // Above 999 keys, recursiveFetchArrayMap hands the keys over in smaller maps, and this
    // function runs again for each one. A recursive call gets past this size check only when its
    // map holds 999 keys or fewer, so no single IN list is longer than that. The true flag marks
    // the values as lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) {
        __fetchRelationshipchecklistItemsAscomNotAppDataLocalEntityChecklistItemEntity(_connection, it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are named explicitly, which fixes their positions at 0 to 4 for the reads below.
    _stringBuilder.append("SELECT `id`,`noteId`,`text`,`checked`,`position` FROM `checklist_items` WHERE `noteId` IN (")
    val _inputSize: Int = _map.size
    // appendPlaceholders writes one ? per key, so the count always equals the number of keys bound
    // in the loop that follows. Example: three keys give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in map iteration order starting at index 1. For IN the order does not matter;
    // what matters is that each placeholder gets exactly one key.
    for(_item in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // noteId is found by name so that each result row can be matched to its map entry. If the
      // column were absent, the index would be -1 and nothing would be added; the early return
      // still closes the statement through finally.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "noteId")
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed positions are valid because they follow the SELECT list above: id, noteId,
      // text, checked, position.
      val _columnIndexOfId: Int = 0
      val _columnIndexOfNoteId: Int = 1
      val _columnIndexOfText: Int = 2
      val _columnIndexOfChecked: Int = 3
      val _columnIndexOfPosition: Int = 4
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // The row's noteId selects the list to append to. Rows are added in the order SQLite
        // returns them, since the query has no ORDER BY; position is stored on each item but not
        // used for sorting here.
        val _tmpRelation: MutableList<ChecklistItemEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: ChecklistItemEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpChecked: Boolean
          val _tmp: Int
          // checked uses the 1/0 encoding: any nonzero value reads as true.
          _tmp = _stmt.getLong(_columnIndexOfChecked).toInt()
          _tmpChecked = _tmp != 0
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item_1 = ChecklistItemEntity(_tmpId,_tmpNoteId,_tmpText,_tmpChecked,_tmpPosition)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same batching and appending pattern as the checklist fetch, applied to attachments: each row
   * with a known noteId becomes an AttachmentEntity and is appended to that note's list.
   */
  private fun __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<AttachmentEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) {
        __fetchRelationshipattachmentsAscomNotAppDataLocalEntityAttachmentEntity(_connection, it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Eight columns are named explicitly, so positions 0 to 7 below follow this list from id to
    // createdAt.
    _stringBuilder.append("SELECT `id`,`noteId`,`kind`,`relativePath`,`mimeType`,`durationMs`,`sortOrder`,`createdAt` FROM `attachments` WHERE `noteId` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for(_item in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "noteId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfNoteId: Int = 1
      val _columnIndexOfKind: Int = 2
      val _columnIndexOfRelativePath: Int = 3
      val _columnIndexOfMimeType: Int = 4
      val _columnIndexOfDurationMs: Int = 5
      val _columnIndexOfSortOrder: Int = 6
      val _columnIndexOfCreatedAt: Int = 7
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        val _tmpRelation: MutableList<AttachmentEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: AttachmentEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpKind: AttachmentKind
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfKind)
          // kind is stored as text and mapped back through stringToKind.
          _tmpKind = __converters.stringToKind(_tmp)
          val _tmpRelativePath: String
          _tmpRelativePath = _stmt.getText(_columnIndexOfRelativePath)
          val _tmpMimeType: String
          _tmpMimeType = _stmt.getText(_columnIndexOfMimeType)
          // durationMs may be NULL and then stays null in the entity, unlike createdAt, which must
          // be present.
          val _tmpDurationMs: Long?
          if (_stmt.isNull(_columnIndexOfDurationMs)) {
            _tmpDurationMs = null
          } else {
            _tmpDurationMs = _stmt.getLong(_columnIndexOfDurationMs)
          }
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          val _tmpCreatedAt: Instant
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // A NULL attachment createdAt throws and aborts the whole outer query, including every
          // other note in that result.
          val _tmp_2: Instant? = __converters.longToInstant(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_2
          }
          _item_1 = AttachmentEntity(_tmpId,_tmpNoteId,_tmpKind,_tmpRelativePath,_tmpMimeType,_tmpDurationMs,_tmpSortOrder,_tmpCreatedAt)
          // Items go into the list the first pass created for this note, so the bundle built later
          // sees them.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills a map from note id to at most one ReminderEntity. Unlike the list fetches, it replaces
   * the map value instead of appending, so a note with several reminder rows ends up with the one
   * stepped last.
   */
  private fun __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection: SQLiteConnection, _map: ArrayMap<String, ReminderEntity?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      // The false flag, unlike the true passed by the list fetches, marks these values as single
      // objects rather than lists.
      recursiveFetchArrayMap(_map, false) {
        __fetchRelationshipremindersAscomNotAppDataLocalEntityReminderEntity(_connection, it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // noteId is also the reminder's first field, so the map key and the entity's noteId come from
    // the same column.
    _stringBuilder.append("SELECT `noteId`,`triggerAt`,`fired` FROM `reminders` WHERE `noteId` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for(_item in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "noteId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfNoteId: Int = 0
      val _columnIndexOfTriggerAt: Int = 1
      val _columnIndexOfFired: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // containsKey is used rather than a null check. Every wanted key is present with the value
        // null, so a null test could not tell wanted keys from unknown ones.
        if (_map.containsKey(_tmpKey)) {
          val _value: ReminderEntity
          val _tmpNoteId: String
          _tmpNoteId = _stmt.getText(_columnIndexOfNoteId)
          val _tmpTriggerAt: Instant
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfTriggerAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfTriggerAt)
          }
          // triggerAt is required; a NULL value throws and ends the outer query.
          val _tmp_1: Instant? = __converters.longToInstant(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpTriggerAt = _tmp_1
          }
          val _tmpFired: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfFired).toInt()
          _tmpFired = _tmp_2 != 0
          _value = ReminderEntity(_tmpNoteId,_tmpTriggerAt,_tmpFired)
          // put replaces the placeholder null with the reminder that was found. Keys with no
          // reminder row keep their null.
          _map.put(_tmpKey, _value)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills each note's label list through a join: note_labels supplies which labels belong to which
   * note, and labels supplies their data. Labels are appended one row at a time, so a note with
   * labels X and Y gets both in its list.
   */
  private fun __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<LabelEntity>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) {
        __fetchRelationshiplabelsAscomNotAppDataLocalEntityLabelEntity(_connection, it)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The label columns are aliased to plain id, name and createdAt, and the junction's noteId is
    // selected last, giving positions 0, 1, 2 and 3.
    _stringBuilder.append("SELECT `labels`.`id` AS `id`,`labels`.`name` AS `name`,`labels`.`createdAt` AS `createdAt`,_junction.`noteId` FROM `note_labels` AS _junction INNER JOIN `labels` ON (_junction.`labelId` = `labels`.`id`) WHERE _junction.`noteId` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for(_item in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    // No name lookup is done for the key here; it is read from its fixed position in the SELECT
    // list.
    try {
      // _junction.noteId
      val _itemKeyIndex: Int = 3
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfCreatedAt: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // A note with no junction rows produces no result rows, so its list stays the empty one
        // placed by the first pass.
        val _tmpRelation: MutableList<LabelEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: LabelEntity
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
            // A NULL label createdAt throws, just as the note timestamps do, and ends the whole
            // outer query.
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.".toString())
          } else {
            _tmpCreatedAt = _tmp_1
          }
          _item_1 = LabelEntity(_tmpId,_tmpName,_tmpCreatedAt)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports that no converters have to be supplied from outside, since the DAO creates its own
   * Converters instance as a field.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
