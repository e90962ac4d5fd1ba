/*
 * Implements NotDatabase for Room. An open delegate creates, drops and validates the six tables,
 * and an invalidation tracker watches the same tables. Each DAO accessor hands out one lazily
 * built implementation bound to this database. The table names appear in the same order in
 * createAllTables, dropAllTables, the invalidation tracker and clearAllTables, so adding an entity
 * means changing all four lists as well as adding a validation block.
 */
package com.zalvazo.app.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zalvazo.app.data.local.dao.AttachmentDao
import com.zalvazo.app.data.local.dao.AttachmentDao_Impl
import com.zalvazo.app.data.local.dao.ChecklistDao
import com.zalvazo.app.data.local.dao.ChecklistDao_Impl
import com.zalvazo.app.data.local.dao.LabelDao
import com.zalvazo.app.data.local.dao.LabelDao_Impl
import com.zalvazo.app.data.local.dao.NoteDao
import com.zalvazo.app.data.local.dao.NoteDao_Impl
import com.zalvazo.app.data.local.dao.ReminderDao
import com.zalvazo.app.data.local.dao.ReminderDao_Impl
import kotlin.reflect.KClass

/**
 * Room finds this class by name (NotDatabase + "_Impl"). The identity hash is the md5 of the
 * CREATE statements below; it is written to room_master_table and checked on every open.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class NotDatabase_Impl : NotDatabase() {
  /**
   * lazy uses the synchronized mode by default, so concurrent first calls to noteDao() still share
   * one NoteDao_Impl; the other four DAO fields follow the same pattern.
   */
  private val _noteDao: Lazy<NoteDao> = lazy {
    NoteDao_Impl(this)
  }

  private val _labelDao: Lazy<LabelDao> = lazy {
    LabelDao_Impl(this)
  }

  private val _checklistDao: Lazy<ChecklistDao> = lazy {
    ChecklistDao_Impl(this)
  }

  private val _attachmentDao: Lazy<AttachmentDao> = lazy {
    AttachmentDao_Impl(this)
  }

  private val _reminderDao: Lazy<ReminderDao> = lazy {
    ReminderDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The version 1 here must equal @Database(version = 1), and the hash given for both hash
    // parameters must equal the value that createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "af8af0acfb9f9e896a00646a3b364ac5", "af8af0acfb9f9e896a00646a3b364ac5") {
      // Every statement uses IF NOT EXISTS, so running it on a file that already has some of these
      // tables or indexes adds only the missing ones.
      public override fun createAllTables(connection: SQLiteConnection) {
        // pinned, archived, hideChecked, createdAt and editedAt are stored as INTEGER and are all
        // NOT NULL; deletedAt is the only notes column that may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `body` TEXT NOT NULL, `color` TEXT NOT NULL, `pinned` INTEGER NOT NULL, `archived` INTEGER NOT NULL, `deletedAt` INTEGER, `hideChecked` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `editedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Deleting a note removes its checklist items through ON DELETE CASCADE. With ON UPDATE NO
        // ACTION and foreign keys enforced, changing a note's id while items still point at it
        // fails the constraint check.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `checklist_items` (`id` TEXT NOT NULL, `noteId` TEXT NOT NULL, `text` TEXT NOT NULL, `checked` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`noteId`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes noteId so the per-note delete in ChecklistDao and the cascade from notes can
        // find a note's rows without scanning the whole table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_checklist_items_noteId` ON `checklist_items` (`noteId`)")
        // durationMs is the only nullable attachments column; AttachmentDao_Impl binds and reads
        // it as a nullable Long, with SQL NULL for null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attachments` (`id` TEXT NOT NULL, `noteId` TEXT NOT NULL, `kind` TEXT NOT NULL, `relativePath` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `durationMs` INTEGER, `sortOrder` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`noteId`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_attachments_noteId` ON `attachments` (`noteId`)")
        // name has no UNIQUE constraint, so two labels may share the same name and differ only by
        // id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `labels` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The composite primary key (noteId, labelId) lets each note–label pair appear at most
        // once, and deleting either the note or the label removes the pair.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `note_labels` (`noteId` TEXT NOT NULL, `labelId` TEXT NOT NULL, PRIMARY KEY(`noteId`, `labelId`), FOREIGN KEY(`noteId`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`labelId`) REFERENCES `labels`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Only labelId gets its own index: lookups by noteId can use the primary key, whose first
        // column is noteId.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_note_labels_labelId` ON `note_labels` (`labelId`)")
        // noteId is the primary key, so a note has at most one reminder row, and that row is
        // deleted along with the note.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `reminders` (`noteId` TEXT NOT NULL, `triggerAt` INTEGER NOT NULL, `fired` INTEGER NOT NULL, PRIMARY KEY(`noteId`), FOREIGN KEY(`noteId`) REFERENCES `notes`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, overwriting it rather than
        // adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af8af0acfb9f9e896a00646a3b364ac5')")
      }

      // DROP TABLE IF EXISTS ignores tables that are already gone; room_master_table is not in
      // this list and stays in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `notes`")
        connection.execSQL("DROP TABLE IF EXISTS `checklist_items`")
        connection.execSQL("DROP TABLE IF EXISTS `attachments`")
        connection.execSQL("DROP TABLE IF EXISTS `labels`")
        connection.execSQL("DROP TABLE IF EXISTS `note_labels`")
        connection.execSQL("DROP TABLE IF EXISTS `reminders`")
      }

      // Nothing beyond createAllTables runs for a newly created database.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      /**
       * ON DELETE CASCADE works only with foreign keys switched on for the connection.
       */
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // No FTS tables are declared in this schema.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in the order notes, checklist_items, attachments, labels, note_labels,
      // reminders, and returns at the first mismatch, so a failed open reports a single table.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments: name, declared type, NOT NULL flag, 1-based position in the primary
        // key (0 means not part of it), and default value (none); each must agree with the CREATE
        // TABLE statement in createAllTables.
        _columnsNotes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("body", TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("color", TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("pinned", TableInfo.Column("pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("archived", TableInfo.Column("archived", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false here, matching the nullable deletedAt column in the CREATE statement.
        _columnsNotes.put("deletedAt", TableInfo.Column("deletedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("hideChecked", TableInfo.Column("hideChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotes.put("editedAt", TableInfo.Column("editedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notes references no other table and has no index, so both sets stay empty.
        val _foreignKeysNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNotes: TableInfo = TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes)
        val _existingNotes: TableInfo = read(connection, "notes")
        // On a mismatch, trimMargin strips the leading | markers and the message lists the entity
        // class, then the expected shape, then the shape found in the file, each on its own line.
        if (!_infoNotes.equals(_existingNotes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |notes(com.zalvazo.app.data.local.entity.NoteEntity).
              | Expected:
              |""".trimMargin() + _infoNotes + """
              |
              | Found:
              |""".trimMargin() + _existingNotes)
        }
        val _columnsChecklistItems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChecklistItems.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChecklistItems.put("noteId", TableInfo.Column("noteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChecklistItems.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChecklistItems.put("checked", TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChecklistItems.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChecklistItems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments: referenced table, on-delete action, on-update action, local
        // columns, referenced columns; CASCADE and NO ACTION match the CREATE statement.
        _foreignKeysChecklistItems.add(TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION", listOf("noteId"), listOf("id")))
        val _indicesChecklistItems: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index arguments: name, unique flag (false), columns, and their sort orders; the name
        // must be exactly the one used in CREATE INDEX.
        _indicesChecklistItems.add(TableInfo.Index("index_checklist_items_noteId", false, listOf("noteId"), listOf("ASC")))
        val _infoChecklistItems: TableInfo = TableInfo("checklist_items", _columnsChecklistItems, _foreignKeysChecklistItems, _indicesChecklistItems)
        val _existingChecklistItems: TableInfo = read(connection, "checklist_items")
        if (!_infoChecklistItems.equals(_existingChecklistItems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |checklist_items(com.zalvazo.app.data.local.entity.ChecklistItemEntity).
              | Expected:
              |""".trimMargin() + _infoChecklistItems + """
              |
              | Found:
              |""".trimMargin() + _existingChecklistItems)
        }
        val _columnsAttachments: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsAttachments.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("noteId", TableInfo.Column("noteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("relativePath", TableInfo.Column("relativePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("mimeType", TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("durationMs", TableInfo.Column("durationMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachments.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAttachments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysAttachments.add(TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION", listOf("noteId"), listOf("id")))
        val _indicesAttachments: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesAttachments.add(TableInfo.Index("index_attachments_noteId", false, listOf("noteId"), listOf("ASC")))
        val _infoAttachments: TableInfo = TableInfo("attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments)
        val _existingAttachments: TableInfo = read(connection, "attachments")
        if (!_infoAttachments.equals(_existingAttachments)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |attachments(com.zalvazo.app.data.local.entity.AttachmentEntity).
              | Expected:
              |""".trimMargin() + _infoAttachments + """
              |
              | Found:
              |""".trimMargin() + _existingAttachments)
        }
        val _columnsLabels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLabels.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLabels.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLabels.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLabels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLabels: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLabels: TableInfo = TableInfo("labels", _columnsLabels, _foreignKeysLabels, _indicesLabels)
        val _existingLabels: TableInfo = read(connection, "labels")
        if (!_infoLabels.equals(_existingLabels)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |labels(com.zalvazo.app.data.local.entity.LabelEntity).
              | Expected:
              |""".trimMargin() + _infoLabels + """
              |
              | Found:
              |""".trimMargin() + _existingLabels)
        }
        val _columnsNoteLabels: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 and 2 give each column's place in PRIMARY KEY(noteId, labelId).
        _columnsNoteLabels.put("noteId", TableInfo.Column("noteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoteLabels.put("labelId", TableInfo.Column("labelId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNoteLabels: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysNoteLabels.add(TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION", listOf("noteId"), listOf("id")))
        _foreignKeysNoteLabels.add(TableInfo.ForeignKey("labels", "CASCADE", "NO ACTION", listOf("labelId"), listOf("id")))
        val _indicesNoteLabels: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesNoteLabels.add(TableInfo.Index("index_note_labels_labelId", false, listOf("labelId"), listOf("ASC")))
        val _infoNoteLabels: TableInfo = TableInfo("note_labels", _columnsNoteLabels, _foreignKeysNoteLabels, _indicesNoteLabels)
        val _existingNoteLabels: TableInfo = read(connection, "note_labels")
        if (!_infoNoteLabels.equals(_existingNoteLabels)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |note_labels(com.zalvazo.app.data.local.entity.NoteLabelCrossRef).
              | Expected:
              |""".trimMargin() + _infoNoteLabels + """
              |
              | Found:
              |""".trimMargin() + _existingNoteLabels)
        }
        val _columnsReminders: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsReminders.put("noteId", TableInfo.Column("noteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("triggerAt", TableInfo.Column("triggerAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsReminders.put("fired", TableInfo.Column("fired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysReminders: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        _foreignKeysReminders.add(TableInfo.ForeignKey("notes", "CASCADE", "NO ACTION", listOf("noteId"), listOf("id")))
        // No index is expected because noteId is already the primary key of reminders.
        val _indicesReminders: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoReminders: TableInfo = TableInfo("reminders", _columnsReminders, _foreignKeysReminders, _indicesReminders)
        val _existingReminders: TableInfo = read(connection, "reminders")
        if (!_infoReminders.equals(_existingReminders)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |reminders(com.zalvazo.app.data.local.entity.ReminderEntity).
              | Expected:
              |""".trimMargin() + _infoReminders + """
              |
              | Found:
              |""".trimMargin() + _existingReminders)
        }
        // Reached only when all six tables matched their expected shapes.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // only the six named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes", "checklist_items", "attachments", "labels", "note_labels", "reminders")
  }

  public override fun clearAllTables() {
    // true tells performClear that the schema has foreign keys, which the REFERENCES clauses in
    // createAllTables confirm; every listed table is emptied.
    super.performClear(true, "notes", "checklist_items", "attachments", "labels", "note_labels", "reminders")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares;
   * AttachmentDao_Impl and ChecklistDao_Impl both declare none.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(NoteDao::class, NoteDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LabelDao::class, LabelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChecklistDao::class, ChecklistDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AttachmentDao::class, AttachmentDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReminderDao::class, ReminderDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: this database declares no automatic migration specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list because no automatic migrations are declared.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading .value builds the DAO on first use and returns that same instance afterwards.
   */
  public override fun noteDao(): NoteDao = _noteDao.value

  public override fun labelDao(): LabelDao = _labelDao.value

  public override fun checklistDao(): ChecklistDao = _checklistDao.value

  public override fun attachmentDao(): AttachmentDao = _attachmentDao.value

  public override fun reminderDao(): ReminderDao = _reminderDao.value
}
